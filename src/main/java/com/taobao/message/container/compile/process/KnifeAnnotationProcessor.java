package com.taobao.message.container.compile.process;

import com.taobao.message.container.annotation.annotaion.Component;
import com.taobao.message.container.annotation.annotaion.RxService;
import com.taobao.message.container.annotation.annotaion.Service;
import com.taobao.message.container.compile.util.TextUtil;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Messager;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.TypeMirror;
import javax.tools.Diagnostic;
import javax.tools.JavaFileObject;

/**
 * Description : 编译时注解处理器
 */
@SupportedAnnotationTypes({
        "com.taobao.message.container.annotation.annotaion.Component",
        "com.taobao.message.container.annotation.annotaion.Module",
        "com.taobao.message.container.annotation.annotaion.Service",
        "com.taobao.message.container.annotation.annotaion.RxService",})
public class KnifeAnnotationProcessor extends AbstractProcessor {

    private static final int FIELD_COMPONENT = 0;
    private static final int FIELD_MODULE = 1;
    private static final int FIELD_SERVICE = 2;
    private static final int FIELD_RX_SERVICE = 3;
    private Messager mMessager;
    private Map<String, List<FieldInfo>> mNote = new HashMap<>();

    public static class FieldInfo {
        public String fieldClassName;
        public String fieldName;
        public String name;
        public String id;
        public String ext;
        public boolean assemble;
        public int fieldType;
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.latest();
    }

    @Override
    public boolean process(Set<? extends TypeElement> set, RoundEnvironment roundEnvironment) {
        mMessager = processingEnv.getMessager();

        //扫描Component注解
        for (Element element : roundEnvironment.getElementsAnnotatedWith(Component.class)) {
            TypeMirror type = element.asType();
            String enclosingClassName = element.getEnclosingElement().asType().toString();
            FieldInfo fieldInfo = new FieldInfo();
            fieldInfo.fieldClassName = type.toString();
            fieldInfo.fieldName = element.getSimpleName().toString();
            fieldInfo.fieldType = FIELD_COMPONENT;
            fieldInfo.id = element.getAnnotation(Component.class).id();
            fieldInfo.assemble = element.getAnnotation(Component.class).assemble();
            fieldInfo.name = element.getAnnotation(Component.class).name();
            List<FieldInfo> fieldInfos = mNote.get(enclosingClassName);
            if (fieldInfos == null) {
                fieldInfos = new ArrayList<>();
                mNote.put(enclosingClassName, fieldInfos);
            }
            fieldInfos.add(fieldInfo);
        }

        //扫描Service注解
        for (Element element : roundEnvironment.getElementsAnnotatedWith(Service.class)) {
            TypeMirror type = element.asType();
            String enclosingClassName = element.getEnclosingElement().asType().toString();
            FieldInfo fieldInfo = new FieldInfo();
            fieldInfo.fieldClassName = type.toString();
            fieldInfo.fieldName = element.getSimpleName().toString();
            fieldInfo.fieldType = FIELD_SERVICE;
            fieldInfo.ext = element.getAnnotation(Service.class).dataSource();
            List<FieldInfo> fieldInfos = mNote.get(enclosingClassName);
            if (fieldInfos == null) {
                fieldInfos = new ArrayList<>();
                mNote.put(enclosingClassName, fieldInfos);
            }
            fieldInfos.add(fieldInfo);
        }

        //扫描RxService注解
        for (Element element : roundEnvironment.getElementsAnnotatedWith(RxService.class)) {
            TypeMirror type = element.asType();
            String enclosingClassName = element.getEnclosingElement().asType().toString();
            FieldInfo fieldInfo = new FieldInfo();
            fieldInfo.fieldClassName = type.toString();
            fieldInfo.fieldName = element.getSimpleName().toString();
            fieldInfo.fieldType = FIELD_RX_SERVICE;
            fieldInfo.ext = element.getAnnotation(RxService.class).dataSource();
            List<FieldInfo> fieldInfos = mNote.get(enclosingClassName);
            if (fieldInfos == null) {
                fieldInfos = new ArrayList<>();
                mNote.put(enclosingClassName, fieldInfos);
            }
            fieldInfos.add(fieldInfo);
        }

        for (String key : mNote.keySet()) {
            createClassFile(key, mNote.get(key));
        }
        mNote.clear();
        return false;
    }

    private void createClassFile(String key, List<FieldInfo> list) {
        List<FieldInfo> componentInfos = new ArrayList<>();
        List<FieldInfo> moduleInfos = new ArrayList<>();
        List<FieldInfo> serviceInfos = new ArrayList<>();
        List<FieldInfo> rxServiceInfos = new ArrayList<>();
        for (FieldInfo info : list) {
            if (FIELD_COMPONENT == info.fieldType) {
                componentInfos.add(info);
            }
            if (FIELD_MODULE == info.fieldType) {
                moduleInfos.add(info);
            }
            if (FIELD_SERVICE == info.fieldType) {
                serviceInfos.add(info);
            }
            if (FIELD_RX_SERVICE == info.fieldType) {
                rxServiceInfos.add(info);
            }
        }
        BufferedWriter writer = null;

        try {
            StringBuilder componentsIndex = new StringBuilder();
            StringBuilder componentsIndexWithType = new StringBuilder();

            JavaFileObject javaFileObject = processingEnv.getFiler().createSourceFile(key + "$$Binder");
            int idx = key.lastIndexOf('.');
            String packageName = null, simpleName, okKey;
            if (key.lastIndexOf('.') > 0) {
                packageName = key.substring(0, idx);
            }
            simpleName = key.substring(idx + 1);
            okKey = simpleName + "$$Binder";
            writer = new BufferedWriter(javaFileObject.openWriter());

            //准备填装_INDEX
            for (int i = 0; i < componentInfos.size(); i++) {
                if (i != 0) {
                    componentsIndex.append(", ");
                    componentsIndexWithType.append(", ");
                }
                componentsIndex.append("_" + i);
                componentsIndexWithType.append("_" + i).append("C");
            }

            if (packageName != null) {
                writer.write("package " + packageName + ";\n\n");
            }

            writer.write("import com.taobao.message.container.annotation.model.TargetBinder;\n");
            writer.write("import com.taobao.message.container.annotation.model.InjectResult;\n");
            writer.write("import com.taobao.message.container.common.custom.protocol.OpenContext;\n");
            writer.write("import com.taobao.message.kit.core.GlobalContainer;\n");
            writer.write("import com.taobao.message.service.inter.DataSDKService;\n");
            writer.write("import com.taobao.message.service.inter.DataSDKExtService;\n");
            writer.write("import com.taobao.message.service.rx.RxService;\n");
            writer.write("import io.reactivex.Observable;\n");
            writer.write("/** This class is generated by MDC, do not edit. */\n");
            writer.write("public class " + okKey + " implements TargetBinder<" + simpleName + ">" + " {\n");
            writer.write("    @Override\n");
            //写bind(target, openContext)方法的头部
            writer.write("    public Observable<InjectResult> bind(" + simpleName + " target, Object openContext)" + " {\n");
            //写component index填充index逻辑
            writeIndexLines(writer, componentInfos);
            //分情况插入处理逻辑
            if (componentInfos.size() > 1) {
                writer.write("    return Observable.zip(" + componentsIndex.toString() + ", (" + componentsIndexWithType.toString() + ") -> {\n");
                writeInsertLines(writer, componentInfos);
                writer.write("              return new InjectResult();\n");
                writer.write("              }\n");
                writer.write("          );\n");
            } else if (componentInfos.size() == 1) {
                writer.write("              return _0.map(x -> {\n");
                writer.write("                  target." + componentInfos.get(0).fieldName + " = x;\n");
                if (componentInfos.get(0).assemble) {
                    writer.write("                  target.assembleComponent(x);\n");
                }
                writer.write("                  return new InjectResult();\n");
                writer.write("              });\n");
            } else {
                writer.write("              return Observable.just(new InjectResult());\n");
            }
            writer.write("      }\n\n");

            writer.write("    @Override\n");
            //写bind(target, identifier)方法的头部
            writer.write("    public void bind(" + simpleName + " target, String identifier)" + " {\n");
            writeServiceLines(writer, serviceInfos);
            writeRxServiceLines(writer, rxServiceInfos);
            writer.write("      }\n\n");
            writer.write("}\n");

        } catch (IOException e) {
            mMessager.printMessage(Diagnostic.Kind.ERROR, "Failed to generate binder for " + key + ": " + e.getMessage());
        } finally {
            if (null != writer) {
                try {
                    writer.close();
                } catch (IOException ignored) {

                }
            }
        }
    }

    private void writeInsertLines(BufferedWriter writer, List<FieldInfo> componentInfos) {
        try {
            for (int i = 0; i < componentInfos.size(); i++) {
                FieldInfo fieldInfo = componentInfos.get(i);
                writer.write("                  target." + fieldInfo.fieldName + " = _" + i + "C;\n");
                if (fieldInfo.assemble) {
                    writer.write("                  target.assembleComponent(_" + i + "C);\n");
                }
            }
        } catch (IOException e) {

        }
    }

    private void writeIndexLines(BufferedWriter writer, List<FieldInfo> componentInfos) {
        try {
            for (int i = 0; i < componentInfos.size(); i++) {
                FieldInfo fieldInfo = componentInfos.get(i);
                writer.write("          Observable<" + fieldInfo.fieldClassName + "> _" + i + " = ((OpenContext)openContext)\n");

                if (!TextUtil.isEmpty(fieldInfo.id)) {
                    writer.write("                  .getComponent(" + (TextUtil.isEmpty(fieldInfo.name) ? (fieldInfo.fieldClassName + ".NAME") : ("\"" + fieldInfo.name + "\"")) + ", " + "\"" + fieldInfo.id + "\")\n");
                } else {
                    writer.write("                  .getComponent(" + (TextUtil.isEmpty(fieldInfo.name) ? (fieldInfo.fieldClassName + ".NAME") : ("\"" + fieldInfo.name + "\"")) + ")\n");
                }
                writer.write("                  .ofType(" + fieldInfo.fieldClassName + ".class);\n\n");
            }
        } catch (IOException e) {
        }
    }

    private void writeServiceLines(BufferedWriter writer, List<FieldInfo> serviceInfos) {
        try {
            for (int i = 0; i < serviceInfos.size(); i++) {
                FieldInfo fieldInfo = serviceInfos.get(i);
                if (!TextUtil.isEmpty(fieldInfo.ext) && !TextUtil.isEmpty(fieldInfo.fieldClassName)) {
                    if (fieldInfo.fieldClassName.contains("GroupService")) {
                        writeDataSDKServiceLines(writer, fieldInfo, "GroupService", false);
                    } else if (fieldInfo.fieldClassName.contains("MessageService")) {
                        writeDataSDKServiceLines(writer, fieldInfo, "MessageService", false);
                    } else if (fieldInfo.fieldClassName.contains("ConversationService")) {
                        writeDataSDKServiceLines(writer, fieldInfo, "ConversationService", false);
                    } else if (fieldInfo.fieldClassName.contains("RelationService")) {
                        writeDataSDKServiceLines(writer, fieldInfo, "RelationService", false);
                    } else if (fieldInfo.fieldClassName.contains("ProfileService")) {
                        writeDataSDKServiceLines(writer, fieldInfo, "ProfileService", false);
                    } else if (fieldInfo.fieldClassName.contains("GroupExtService")) {
                        writeDataSDKServiceLines(writer, fieldInfo, "GroupExtService", true);
                    } else if (fieldInfo.fieldClassName.contains("MessageExtService")) {
                        writeDataSDKServiceLines(writer, fieldInfo, "MessageExtService", true);
                    } else if (fieldInfo.fieldClassName.contains("ConversationExtService")) {
                        writeDataSDKServiceLines(writer, fieldInfo, "ConversationExtService", true);
                    } else if (fieldInfo.fieldClassName.contains("RelationExtService")) {
                        writeDataSDKServiceLines(writer, fieldInfo, "RelationExtService", true);
                    } else if (fieldInfo.fieldClassName.contains("ProfileExtService")) {
                        writeDataSDKServiceLines(writer, fieldInfo, "ProfileExtService", true);
                    } else {
                        writer.write("                  target." + fieldInfo.fieldName + " = GlobalContainer.getInstance().get(" + fieldInfo.fieldClassName + ".class, identifier, \"" + fieldInfo.ext + "\");\n");
                    }
                } else {
                    writer.write("                  target." + fieldInfo.fieldName + " = GlobalContainer.getInstance().get(" + fieldInfo.fieldClassName + ".class);\n");
                }
            }
        } catch (IOException e) {

        }
    }

    private void writeDataSDKServiceLines(BufferedWriter writer, FieldInfo fieldInfo, String paramString, boolean isExt) {
        try {
            writer.write("                  target." + fieldInfo.fieldName + " = GlobalContainer.getInstance().get(" + (isExt ? "DataSDKExtService.class" : "DataSDKService.class") + ", " + "identifier, " + "\""
                    + fieldInfo.ext + "\")" + "== null? null: " + "GlobalContainer.getInstance().get("
                    + (isExt ? "DataSDKExtService.class" : "DataSDKService.class") + ", " + "identifier, " +
                    "\"" + fieldInfo.ext + "\")" + ".get" + paramString + "();\n");
        } catch (IOException e) {
            e.printStackTrace();

        }
    }

    private void writeRxServiceLines(BufferedWriter writer, List<FieldInfo> serviceInfos) {
        try {
            for (int i = 0; i < serviceInfos.size(); i++) {
                FieldInfo fieldInfo = serviceInfos.get(i);
                if (!TextUtil.isEmpty(fieldInfo.ext)) {
                    writer.write("                  target." + fieldInfo.fieldName + " = RxService.get(" + fieldInfo.fieldClassName + ".class, identifier, \"" + fieldInfo.ext + "\");\n");
                }
            }
        } catch (IOException e) {

        }
    }
}
