/*
 * Builds a name-keyed, insertion-ordered map of a type's instance fields for annotation
 * processing. It first recurses on the type from withoutTypeInfo(), then adds this class's
 * non-synthetic, non-static fields, where a same-named field overwrites the earlier entry. Finally
 * it merges annotations from a mix-in class hierarchy onto entries of the same name. Recursion
 * stops when withoutTypeInfo() returns null; that level returns null and reads no fields.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FieldMetadataCollector extends AnnotationCollectorBase {

    public final TypeIntrospector.MixinResolver parentResolver;
    public final StepListener schema;

    public FieldMetadataCollector(TypeResolver builder, StepListener schema, TypeIntrospector.MixinResolver parentResolver) {
        super(builder);
        this.schema = schema;
        this.parentResolver = (builder == null) ? null : parentResolver;
    }

    /**
     * Collects the instance fields declared by the given type, keyed by name, after those
     * collected for its parent type, and merges in the annotations of matching mix-in fields.
     *
     * @param examiner Type context the fields of the given type are resolved in
     * @param type Type whose fields are collected
     */
    public final Map collectFields(TypeContext examiner, JavaType type) {
        JavaType rawType = type.withoutTypeInfo();
        if (rawType == null) {
            return null;
        }
        // The recursive call gets a fresh context built from the schema and the bindings of the
        // type it recurses on, while entries added at this level use the examiner passed in.
        Map fields = collectFields(new TypeContext.Simple(this.schema, rawType.getTypeBindings()), rawType);
        Annotation[] empty = ReflectionUtil.EMPTY_ANNOTATIONS;
        Class originClass = type.rawClass;

        Field[] declaredFields = originClass.getDeclaredFields();
        for (Field field : declaredFields) {
            if (!field.isSynthetic() && !Modifier.isStatic(field.getModifiers())) {
                // The map is created lazily, so it stays null until some level contributes a
                // field.
                if (fields == null) {
                    fields = new LinkedHashMap();
                }

                FieldEntry entry = new FieldEntry(examiner, field);
                // When resolver is null, the field's declared annotations are not collected.
                if (resolver != null) {
                    entry.annotations = collectAnnotations(entry.annotations, field.getDeclaredAnnotations());
                }
                fields.put(field.getName(), entry);
            }
        }

        // Mix-in annotations attach only to fields already in the map; mix-in fields with no
        // matching name are ignored, and nothing is merged when the map is null.
        if (fields != null && this.parentResolver != null) {
            Class mixinCls = this.parentResolver.findMixinFor(originClass);
            if (mixinCls != null) {
                Iterator iterator = ReflectionUtil.getHierarchy(mixinCls, originClass, true).iterator();
                while (iterator.hasNext()) {
                    Class currentClass = (Class) iterator.next();
                    for (Field field : currentClass.getDeclaredFields()) {
                        if (!field.isSynthetic() && !Modifier.isStatic(field.getModifiers())) {
                            FieldEntry entry = (FieldEntry) fields.get(field.getName());
                            if (entry != null) {
                                entry.annotations = collectAnnotations(entry.annotations, field.getDeclaredAnnotations());
                            }
                        }
                    }
                }
            }
        }
        return fields;
    }

    public static final class FieldEntry {

        public final TypeContext owner;
        public final Field field;
        public AnnotationMap annotations;

        public FieldEntry(TypeContext owner, Field field) {
            this.owner = owner;
            this.field = field;
            this.annotations = ((AnnotationMap.Empty) null).INSTANCE;
        }
    }
}
