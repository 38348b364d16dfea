package sdk.mediation;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdJsonParser {

    public static Map<String, String> parseAdJson(Object jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        String jsonString = jsonObject.toString();
        return parseJsonFields(jsonString);
    }

    private static Map<String, String> parseJsonFields(String jsonString) {
        Map<String, String> fields = new HashMap<>();

        if (TextUtils.isEmpty(jsonString)) return fields;

        try {
            JSONObject root = new JSONObject(jsonString);
            JSONArray seatbid = root.optJSONArray("seatbid");
            JSONObject targetObj = root;

            if (seatbid != null && seatbid.length() > 0) {
                JSONObject firstSeat = seatbid.optJSONObject(0);
                if (firstSeat != null) {
                    targetObj = firstSeat;
                    boolean hasSeatFields = targetObj.has("price") ||
                            targetObj.has("oid") ||
                            targetObj.has("full_u");
                    if (!hasSeatFields) {
                        targetObj = root;
                    }
                }
            }

            fields.put("price", targetObj.optString("price", ""));
            fields.put("dsp_id", targetObj.optString("dsp_id", ""));
            fields.put("full_u", targetObj.optString("full_u", ""));
            fields.put("tp_logo_u", targetObj.optString("tp_logo_u", ""));
            fields.put("click_u", targetObj.optString("click_u", ""));

            List<String> tkList = new ArrayList<>();
            JSONObject tkObj = targetObj.optJSONObject("tk");
            if (tkObj != null) {
                JSONArray impArray = tkObj.optJSONArray("imp");
                if (impArray != null) {
                    for (int i = 0; i < impArray.length(); i++) {
                        String url = impArray.optString(i);
                        if (!TextUtils.isEmpty(url)) {
                            tkList.add(url);
                        }
                    }
                }
            }
            String tkImp = "";
            if (!tkList.isEmpty()) {
                tkImp = String.join(",", tkList);
            }
            fields.put("tk_imp", tkImp);

        } catch (Exception e) {
            Log.e("AdJsonUtils", "Parse error: " + e.getMessage());
        }

        return fields;
    }
}
