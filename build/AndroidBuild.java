/*
 * Runs one of two build steps chosen by the first argument, and both read only the base and target
 * paths that main sets first. The resources step unpacks each AAR through unjar, which passes
 * class files through the JETIFIER remapper, and sends library XML through fixXml. It then hands
 * the app's resources and every extracted res folder to aapt, copies each module's R into an R2
 * and compiles all generated sources into target/classes. The ARouter step reads compiled classes
 * from target/classes, so the route classes and LogisticsCenter must already be compiled there.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * The Android steps of the Maven build (no Android Gradle plugin here).
 * "resources": unpacks every AAR's classes into target/classes (test-only AARs into target/test-classes),
 * re-pointing android.support classes at AndroidX as Jetifier does, fixes the AARs' resources for aapt v1
 * and runs aapt to make R (and R2) for the app and every module package.
 * "arouter": adds register() calls for every route table to LogisticsCenter.loadRouterMap(), as
 * ARouter's own Gradle plugin does.
 */
public class AndroidBuild {
    /**
     * base is the project folder holding src/main and target is the build output folder; main sets
     * both once, before either step reads them.
     */
    static Path base, target;

    /**
     * args[0] selects the step, and any value other than "resources" runs the ARouter step;
     * args[1] and args[2] give base and target, and args[3], read only by the resources step, is
     * the colon-separated list of module packages.
     */
    public static void main(String[] args) throws Exception {
        base = Paths.get(args[1]);
        target = Paths.get(args[2]);
        if (args[0].equals("resources")) resources(args[3]);
        else arouter();
    }

    static final Remapper JETIFIER = new Remapper() {
        @Override
        public String map(String name) {
            // This check must come before the general app/ one below, or fragment classes would
            // land in androidx/core; the prefix also catches any name that merely starts with
            // Fragment, such as FragmentActivity.
            if (name.startsWith("android/support/v4/app/Fragment") || name.startsWith("android/support/v4/app/DialogFragment")) {
                return "androidx/fragment/app/" + name.substring(23);
            }
            // core ships these under their old names
            if (name.startsWith("android/support/v4/app/INotificationSideChannel") || name.equals("android/support/v4/app/RemoteActionCompatParcelizer")) return name;
            // substring(23) drops the 23 characters of "android/support/v4/app/", so
            // "android/support/v4/app/NotificationCompat" becomes
            // "androidx/core/app/NotificationCompat".
            if (name.startsWith("android/support/v4/app/")) return "androidx/core/app/" + name.substring(23);
            return name;
        }
    };

    static void resources(String modules) throws Exception {
        Path aars = target.resolve("aar");
        Set<String> mainAars = list(aars.resolve("main"));
        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        // The test folder's list drives the loop: a name also found in main is read from main and
        // handled in full, while any other name is read from test and only its jars are unpacked,
        // into test-classes.
        for (String aar : list(aars.resolve("test"))) {
            boolean main = mainAars.contains(aar);
            Path out = target.resolve(main ? "classes" : "test-classes");
            Path res = target.resolve("aar-res").resolve(aar.replace(".aar", ""));
            try (ZipFile zip = new ZipFile(aars.resolve(main ? "main" : "test").resolve(aar).toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String name = e.getName();
                    // Jar contents are unpacked for main and test AARs alike; resources and the
                    // manifest are taken from main AARs only.
                    if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                        unjar(zip.getInputStream(e), out);
                    } else if (main && name.startsWith("res/") && !e.isDirectory()) {
                        Path f = res.resolve(name);
                        Files.createDirectories(f.getParent());
                        byte[] data = zip.getInputStream(e).readAllBytes();
                        if (name.endsWith(".xml")) data = fixXml(name, new String(data, "UTF-8")).getBytes("UTF-8");
                        Files.write(f, data);
                    } else if (main && name.equals("AndroidManifest.xml")) {
                        // Takes the first package attribute in the manifest text; the
                        // LinkedHashSet keeps first-seen order and drops a package shared by two
                        // AARs.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.getInputStream(e).readAllBytes(), "UTF-8"));
                        if (m.find()) packages.add(m.group(1));
                    }
                }
            }
            if (main && Files.isDirectory(res.resolve("res"))) resDirs.add(res.resolve("res").toString());
        }
        Path gen = target.resolve("generated-sources/r");
        // -m makes aapt place each R.java in package folders under the -J directory, and
        // --auto-add-overlay lets the later -S folders add resources that the app's own
        // src/main/res, listed first, does not have.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-S", base.resolve("src/main/res").toString()));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        Files.createDirectories(gen);
        cmd.addAll(List.of("-J", gen.toString(), "-F", target.resolve("app.ap_").toString(),
                "--extra-packages", modules + ":" + String.join(":", packages)));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO sends aapt's output to the build log; a nonzero exit stops the build before R2
        // or javac.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // ButterKnife's R2 of a module is its R under the name R2
        for (String module : modules.split(":")) {
            Path r = gen.resolve(module.replace('.', '/')).resolve("R.java");
            // Only the class header text is renamed, so R2 keeps all of R's nested classes and
            // ids.
            Files.writeString(r.resolveSibling("R2.java"), Files.readString(r).replace("public final class R {", "public final class R2 {"));
        }
        // compiled here, as the compiler's exclude list would also hide an R that stands in the sources
        List<String> javac = new ArrayList<>(List.of("-nowarn", "-d", target.resolve("classes").toString()));
        try (Stream<Path> s = Files.walk(gen)) {
            s.filter(f -> f.toString().endsWith(".java")).forEach(f -> javac.add(f.toString()));
        }
        if (javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, javac.toArray(new String[0])) != 0) {
            throw new IllegalStateException("javac failed on R");
        }
    }

    /**
     * Returns the .aar file names of a folder, sorted by the TreeSet so that loop order does not
     * depend on the file system; a missing folder makes Files.list throw.
     */
    static Set<String> list(Path dir) throws IOException {
        try (Stream<Path> s = Files.list(dir)) {
            return s.map(f -> f.getFileName().toString()).filter(n -> n.endsWith(".aar")).collect(Collectors.toCollection(TreeSet::new));
        }
    }

    /**
     * Copies every file of a jar under out except folders and META-INF entries; a later jar with
     * the same entry name overwrites the earlier one, and AARs are visited in sorted name order.
     */
    static void unjar(InputStream in, Path out) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
            Path f = out.resolve(e.getName());
            Files.createDirectories(f.getParent());
            byte[] data = jar.readAllBytes();
            if (e.getName().endsWith(".class")) {
                ClassReader reader = new ClassReader(data);
                // ClassWriter(0) computes nothing: remapping changes names only, so the max stack,
                // locals and frames passed through by accept stay valid.
                ClassWriter writer = new ClassWriter(0);
                reader.accept(new ClassRemapper(writer, JETIFIER), 0);
                data = writer.toByteArray();
            }
            Files.write(f, data);
        }
    }

    /** What aapt v1 does not read in newer libraries' resources. */
    static String fixXml(String name, String xml) {
        // Turns <id name="x"/> into <item type="id" name="x"/> in every XML file of the AAR.
        xml = xml.replaceAll("<id name=(\"[^\"]*\")\\s*/>", "<item type=\"id\" name=$1/>");
        if (name.startsWith("res/values")) {
            Matcher m = Pattern.compile("<declare-styleable[^>]*>.*?</declare-styleable>", Pattern.DOTALL).matcher(xml);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                // First pass: the format attribute is removed from start tags that name an
                // android: attribute, so <attr name="android:textSize" format="dimension"/>
                // becomes <attr name="android:textSize"/>.
                Matcher t = Pattern.compile("<attr [^>]*name=\"android:[^>]*>").matcher(m.group());
                StringBuilder s1 = new StringBuilder();
                while (t.find()) t.appendReplacement(s1, Matcher.quoteReplacement(t.group().replaceAll(" format=\"[^\"]*\"", "")));
                t.appendTail(s1);
                String styleable = s1.toString();
                Set<String> seen = new HashSet<>();
                // Second pass: only self-closing attrs are matched, together with their leading
                // whitespace, so dropping a later attr that repeats an earlier name also removes
                // its indentation; attrs with child elements are never matched and stay.
                Matcher a = Pattern.compile("\\s*<attr [^>]*?name=\"([^\"]+)\"[^>]*/>").matcher(styleable);
                StringBuilder s2 = new StringBuilder();
                while (a.find()) a.appendReplacement(s2, Matcher.quoteReplacement(seen.add(a.group(1)) ? a.group() : ""));
                a.appendTail(s2);
                m.appendReplacement(sb, Matcher.quoteReplacement(s2.toString()));
            }
            m.appendTail(sb);
            xml = sb.toString();
        } else {
            // Outside the values folders, every "@id/ reference becomes "@+id/, so the id is
            // declared wherever it is used.
            xml = xml.replaceAll("\"@id/", "\"@+id/");
        }
        return xml;
    }

    /**
     * Route tables are the classes in the routes package that have an interface ending in
     * IRouteRoot, IProviderGroup or IInterceptorGroup; IRouteGroup classes are not registered
     * here.
     */
    static void arouter() throws IOException {
        Path classes = target.resolve("classes");
        Path routes = classes.resolve("com/alibaba/android/arouter/routes");
        List<String> tables = new ArrayList<>();
        try (Stream<Path> s = Files.list(routes)) {
            for (Path f : (Iterable<Path>) s.sorted()::iterator) {
                String[] interfaces = new ClassReader(Files.readAllBytes(f)).getInterfaces();
                for (String i : interfaces) {
                    if (i.endsWith("/IRouteRoot") || i.endsWith("/IProviderGroup") || i.endsWith("/IInterceptorGroup")) {
                        String n = f.getFileName().toString();
                        // Dropping six characters removes ".class", so
                        // ARouter$$Root$$lib_game.class gives
                        // com.alibaba.android.arouter.routes.ARouter$$Root$$lib_game.
                        tables.add("com.alibaba.android.arouter.routes." + n.substring(0, n.length() - 6));
                    }
                }
            }
        }
        Path center = classes.resolve("com/alibaba/android/arouter/core/LogisticsCenter.class");
        ClassReader reader = new ClassReader(Files.readAllBytes(center));
        // Passing the reader lets unchanged methods be copied as they are, and COMPUTE_MAXS
        // recomputes the max stack of the patched method, where each inserted pair needs one slot.
        ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS);
        reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] exc) {
                MethodVisitor mv = super.visitMethod(access, name, desc, sig, exc);
                if (!name.equals("loadRouterMap")) return mv;
                return new MethodVisitor(Opcodes.ASM9, mv) {
                    @Override
                    public void visitInsn(int opcode) {
                        // The calls go before each void RETURN of loadRouterMap, so a method with
                        // several returns gets one full set per return; each ldc pushes a name and
                        // register pops it, leaving the stack as it was.
                        if (opcode == Opcodes.RETURN) {
                            for (String t : tables) {
                                super.visitLdcInsn(t);
                                super.visitMethodInsn(Opcodes.INVOKESTATIC, "com/alibaba/android/arouter/core/LogisticsCenter", "register", "(Ljava/lang/String;)V", false);
                            }
                        }
                        super.visitInsn(opcode);
                    }
                };
            }
        }, 0);
        // The class is overwritten in place, so running this step again on an already patched
        // class adds a second set of calls.
        Files.write(center, writer.toByteArray());
        System.out.println("ARouter: registered " + tables.size() + " route tables");
    }
}
