package sdk.mediation;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FieldFinder {
    public static Object findFieldValueByType(Object object, Class<?> targetType) {
        if (object == null || targetType == null) return null;
        try {
            List<Field> allFields = getAllFields(object.getClass());
            for (Field field : allFields) {
                field.setAccessible(true);
                if (field.getType().equals(targetType)) {
                    return field.get(object);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    public static List<Field> getAllFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        while (type != null && !type.getName().startsWith("java.")) {
            fields.addAll(Arrays.asList(type.getDeclaredFields()));
            type = type.getSuperclass();
        }
        return fields;
    }
}
