package sdk.mediation;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdObjectFinder {

    public static Object findDspIdFromAd(Object unitGroupInfo) {
        if (unitGroupInfo == null) {
            return null;
        }
        try {

            Field[] fields = unitGroupInfo.getClass().getDeclaredFields();
            HashMap<Class<?>, Integer> typeCount = new HashMap<>();

            for (Field field : fields) {
                Class<?> fieldType = field.getType();

                if (isFrameworkType(fieldType)) {
                    continue;
                }

                Integer count = typeCount.get(fieldType);
                if (count == null) {
                    typeCount.put(fieldType, 1);
                } else {
                    typeCount.put(fieldType, count + 1);
                }
            }

            Class<?> adClassType = null;
            for (Map.Entry<Class<?>, Integer> entry : typeCount.entrySet()) {
                if (entry.getValue() == 2) {
                    adClassType = entry.getKey();
                    break;
                }
            }

            if (adClassType == null) {
                return "Error: Could not find ad class type";
            }

            for (Field field : fields) {
                if (field.getType().equals(adClassType)) {
                    field.setAccessible(true);
                    Object adObj = field.get(unitGroupInfo);
                    if (adObj != null) {
                        Object result = findObjectContaining(adObj, "dsp_id", "oid");
                        if (result != null) return result;

                        result = findDspIdInInterfaces(adObj);
                        if (result != null) return result;
                    }
                }
            }

            return "Error:Not found dsp_id/oid data";
        } catch (Throwable t) {
            return "Error: " + t.getLocalizedMessage();
        }
    }

    private static Object findDspIdInInterfaces(Object adObj) {
        try {
            Field[] adFields = adObj.getClass().getDeclaredFields();
            for (Field f : adFields) {
                f.setAccessible(true);

                if (f.getType().isInterface()) {
                    Object fieldValue = f.get(adObj);
                    if (fieldValue != null) {
                        Object result = findObjectContaining(fieldValue, "dsp_id", "oid");
                        if (result != null) return result;

                        Field[] subFields = fieldValue.getClass().getDeclaredFields();
                        for (Field subField : subFields) {
                            subField.setAccessible(true);
                            Object subValue = subField.get(fieldValue);
                            if (subValue != null && !isFrameworkType(subValue.getClass())) {
                                result = findObjectContaining(subValue, "dsp_id", "oid");
                                if (result != null) return result;
                            }
                        }
                    }
                }
            }
        } catch (Throwable ignored) {}
        return null;
    }

    private static Object findObjectContaining(Object obj, String keyword1, String keyword2) {
        if (obj == null) return null;

        if (isFrameworkType(obj.getClass())) {
            return null;
        }

        try {
            List<Field> allFields = getAllFields(obj.getClass());
            for (Field field : allFields) {
                field.setAccessible(true);
                Object subObj = field.get(obj);
                if (subObj != null) {
                    String content = subObj.toString();
                    if (content.contains(keyword1) && content.contains(keyword2)) {
                        return subObj;
                    }
                }
            }
        } catch (Throwable ignored) {}
        return null;
    }

    private static List<Field> getAllFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        while (type != null && !type.getName().startsWith("java.")) {
            fields.addAll(Arrays.asList(type.getDeclaredFields()));
            type = type.getSuperclass();
        }
        return fields;
    }

    private static boolean isFrameworkType(Class<?> type) {
        return type.isPrimitive() ||
                type.getName().startsWith("java.") ||
                type.getName().startsWith("android.") ||
                type.getName().startsWith("org.json");
    }
}
