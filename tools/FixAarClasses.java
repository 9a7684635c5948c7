/*
 * Rewrites in place each jar named after the first argument, after a first pass collects every
 * android/support class that any of those jars itself defines. For each jar, fix reads all entries
 * into memory and runs a Scan over every class. The scan collects the support types the class
 * refers to and notes classes of version 51 or later with a branching method that has no frames. A
 * jar fails, untouched, if a frameless class uses method handles or a referenced support type has
 * no mapping. The mapping is read once from the jetifier-core jar given first and cached, and a
 * jar is rewritten through a temp file only when there is something to rename or relabel.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Handle;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Makes AAR classes (built for dex, not for a JVM) loadable by Robolectric's JVM. Two rewrites, in place:
 *
 * 1. Jetify, as Gradle's android.enableJetifier does: a jar that still uses support-library types
 *    (android/support/...) gets them renamed to their androidx / material names. The map is Google's own:
 *    "map.types" in default.generated.config inside com.android.tools.build.jetifier:jetifier-core.
 *    A type with no mapping fails the build. Support-library classes that one of the given jars defines
 *    (androidx.core still ships android.support.v4.os.ResultReceiver and a few more) are left alone.
 *
 * 2. Missing StackMapTable: dex tools never need it, so some SDKs are shrunk with ProGuard's -dontpreverify
 *    and ship class files of version 51+ whose branching methods have no stack map frames. HotSpot rejects
 *    them ("VerifyError: Expecting a stackmap frame at branch target"). Such classes are re-labelled as
 *    version 49 (Java 5), which HotSpot verifies with the type-inferencing verifier that needs no frames.
 *    That is only legal without invokedynamic / method handles; a class using them fails the build.
 *
 * Run by tools/android-resources.sh in Java's single-file source mode:
 *   java -cp 'target/jetifier/*' tools/FixAarClasses.java target/jetifier/jetifier-core-*.jar classes.jar...
 */
public class FixAarClasses {
    /**
     * Internal-name prefix with slashes, so it matches both zip entry names and the names ASM
     * reports.
     */
    private static final String SUPPORT = "android/support/";

    /**
     * Filled by main from all jars before any fix call, since Scan's remapper consults it and a
     * class defined in a later jar must already be known.
     */
    private static final Set<String> DEFINED_SUPPORT = new TreeSet<>();
    /**
     * Null until the first supportTypes call, then the parsed map for the rest of the run.
     */
    private static Map<String, String> supportTypes;
    /**
     * Must be set before supportTypes runs, which main does before calling fix.
     */
    private static Path jetifierCore;

    public static void main(String[] args) throws IOException {
        // With only the jetifier-core argument, both loops below do nothing and the run ends with
        // status 0.
        if (args.length < 1) {
            System.err.println("usage: FixAarClasses <jetifier-core.jar> <classes.jar>...");
            System.exit(2);
        }
        jetifierCore = Paths.get(args[0]);
        // Support-library classes that some jar here defines (androidx.core keeps android.support.v4.os.ResultReceiver
        // & co.) are real classes, not references to rename.
        for (int i = 1; i < args.length; i++) {
            try (ZipFile zip = new ZipFile(args[i])) {
                for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                    String name = e.nextElement().getName();
                    if (name.startsWith(SUPPORT) && name.endsWith(".class")) {
                        // Drops the ".class" suffix, so
                        // "android/support/v4/os/ResultReceiver.class" becomes the internal name
                        // "android/support/v4/os/ResultReceiver"; nested classes appear as their
                        // own entries.
                        DEFINED_SUPPORT.add(name.substring(0, name.length() - ".class".length()));
                    }
                }
            }
        }
        boolean ok = true;
        for (int i = 1; i < args.length; i++) {
            // The right side is always evaluated, so every jar is processed and its problems
            // reported even after an earlier jar failed.
            ok &= fix(Paths.get(args[i]));
        }
        if (!ok) {
            // Jars fixed earlier in the loop stay rewritten when a later one fails.
            System.exit(1);
        }
    }

    /** "map": { "types": { "android/support/X": "androidx/Y", ... } } from Jetifier's generated config. */
    static Map<String, String> supportTypes() throws IOException {
        if (supportTypes != null) {
            return supportTypes;
        }
        String text;
        try (ZipFile zip = new ZipFile(jetifierCore.toFile())) {
            ZipEntry entry = zip.getEntry("default.generated.config");
            if (entry == null) {
                throw new IOException(jetifierCore + " has no default.generated.config");
            }
            try (InputStream in = zip.getInputStream(entry)) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        // Finds the object by text search rather than a JSON parser: first "map", then "types"
        // after it, then the first brace, and the first closing brace after that. This only works
        // while the types object holds flat string pairs.
        int map = text.indexOf("\"map\"");
        int types = map < 0 ? -1 : text.indexOf("\"types\"", map);
        int open = types < 0 ? -1 : text.indexOf('{', types);
        int close = open < 0 ? -1 : text.indexOf('}', open);
        if (close < 0) {
            throw new IOException("no map.types object in " + jetifierCore);
        }
        Map<String, String> result = new HashMap<>();
        // Each "key": "value" pair in that slice becomes one entry; a later duplicate key
        // overwrites the earlier one.
        Matcher m = Pattern.compile("\"([^\"]+)\"\\s*:\\s*\"([^\"]+)\"").matcher(text.substring(open, close));
        while (m.find()) {
            result.put(m.group(1), m.group(2));
        }
        // A map this small is treated as a failed parse, so a wrong slice of the config fails
        // loudly instead of leaving types unmapped.
        if (result.size() < 1000) {
            throw new IOException("only " + result.size() + " types read from " + jetifierCore);
        }
        return supportTypes = result;
    }

    /** Maps one support type; inner classes follow their outer class. Null when Jetifier has no mapping. */
    static String androidxName(String name) throws IOException {
        String to = supportTypes().get(name);
        if (to != null) {
            return to;
        }
        // Only the first '$' is used: for "android/support/A$B$C" with "android/support/A" mapped
        // to "androidx/X", the result is "androidx/X$B$C". A leading '$' (index 0) is not split.
        int dollar = name.indexOf('$');
        if (dollar > 0) {
            String outer = supportTypes().get(name.substring(0, dollar));
            if (outer != null) {
                return outer + name.substring(dollar);
            }
        }
        return null;
    }

    /** What one pass over a class finds. */
    static final class Scan extends ClassVisitor {
        /**
         * Support types this class refers to, minus those some given jar defines.
         */
        final Set<String> support = new TreeSet<>();
        /**
         * Major class-file version only, e.g. 51 for a Java 7 class.
         */
        int version;
        boolean needsFrames;   // a method branches or catches ...
        boolean framesMissing; // ... and has no frame
        /**
         * Set by invokedynamic or by an ldc of a method handle, dynamic constant or method type,
         * in any method.
         */
        boolean usesIndy;

        Scan() {
            super(Opcodes.ASM9);
            // ClassRemapper reports every type name (descriptors, signatures, instructions) to this Remapper.
            cv = new ClassRemapper(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] exc) {
                    // A new visitor per method, so branches and frames start false for each
                    // method.
                    return new MethodVisitor(Opcodes.ASM9) {
                        boolean branches;
                        boolean frames;

                        @Override
                        public void visitJumpInsn(int opcode, Label label) {
                            branches = true;
                        }

                        @Override
                        public void visitTableSwitchInsn(int min, int max, Label dflt, Label... labels) {
                            branches = true;
                        }

                        @Override
                        public void visitLookupSwitchInsn(Label dflt, int[] keys, Label[] labels) {
                            branches = true;
                        }

                        @Override
                        public void visitTryCatchBlock(Label start, Label end, Label handler, String type) {
                            // An exception handler is a branch target too, so a try block needs
                            // frames just like a jump.
                            branches = true;
                        }

                        @Override
                        public void visitFrame(int type, int numLocal, Object[] local, int numStack, Object[] stack) {
                            frames = true;
                        }

                        @Override
                        public void visitInvokeDynamicInsn(String n, String d, Handle bsm, Object... args) {
                            usesIndy = true;
                        }

                        @Override
                        public void visitLdcInsn(Object value) {
                            if (value instanceof Handle || value instanceof org.objectweb.asm.ConstantDynamic
                                    || (value instanceof org.objectweb.asm.Type
                                        && ((org.objectweb.asm.Type) value).getSort() == org.objectweb.asm.Type.METHOD)) {
                                usesIndy = true;
                            }
                        }

                        @Override
                        public void visitEnd() {
                            // Per-method flags are folded into the class flags, so one branching
                            // method without frames marks the whole class.
                            needsFrames |= branches;
                            framesMissing |= branches && !frames;
                        }
                    };
                }
            }, new Remapper(Opcodes.ASM9) {
                @Override
                public String map(String internalName) {
                    // Only records names; returning them unchanged means the scan rewrites
                    // nothing.
                    if (internalName.startsWith(SUPPORT) && !DEFINED_SUPPORT.contains(internalName)) {
                        support.add(internalName);
                    }
                    return internalName;
                }
            });
        }

        @Override
        public void visit(int version, int access, String name, String sig, String superName, String[] itfs) {
            // The class version packs the minor version in its upper 16 bits; the mask keeps the
            // major.
            this.version = version & 0xFFFF;
            // Passed on so ClassRemapper also reports the class's own, super and interface names.
            super.visit(version, access, name, sig, superName, itfs);
        }
    }

    static boolean fix(Path jar) throws IOException {
        // Insertion order keeps the original entry order for the rewrite; directories are stored
        // as null and written back without data.
        Map<String, byte[]> entries = new LinkedHashMap<>();
        try (ZipFile zip = new ZipFile(jar.toFile())) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                try (InputStream in = zip.getInputStream(entry)) {
                    entries.put(entry.getName(), entry.isDirectory() ? null : in.readAllBytes());
                }
            }
        }

        Set<String> support = new TreeSet<>();
        Set<String> frameless = new TreeSet<>();
        Set<String> bad = new TreeSet<>();
        for (Map.Entry<String, byte[]> e : entries.entrySet()) {
            if (!e.getKey().endsWith(".class")) {
                continue;
            }
            Scan scan = new Scan();
            // Read without SKIP_FRAMES, so visitFrame fires wherever the class file has frames.
            new ClassReader(e.getValue()).accept(scan, 0);
            support.addAll(scan.support);
            // Classes below Java 7 are verified without frames, so they are never relabelled,
            // whatever the flags say.
            if (scan.version >= Opcodes.V1_7 && scan.framesMissing) {
                frameless.add(e.getKey());
                if (scan.usesIndy) {
                    bad.add(e.getKey());
                }
            }
        }
        // Both checks run before returning, so one run reports invokedynamic and unmapped-type
        // problems together.
        boolean ok = true;
        if (!bad.isEmpty()) {
            System.err.println("FixAarClasses: " + jar + ": no stack map frames but invokedynamic, cannot relabel: " + bad);
            ok = false;
        }
        Map<String, String> renames = new TreeMap<>();
        Set<String> unmapped = new TreeSet<>();
        // support is the union over all classes in the jar, so each name is looked up once.
        for (String name : support) {
            String to = androidxName(name);
            if (to == null) {
                unmapped.add(name);
            } else {
                renames.put(name, to);
            }
        }
        if (!unmapped.isEmpty()) {
            System.err.println("FixAarClasses: " + jar + ": support-library types with no androidx mapping: " + unmapped);
            ok = false;
        }
        if (!ok) {
            return false;
        }
        // The jar is left byte-for-byte unchanged when nothing needs renaming or relabelling.
        if (renames.isEmpty() && frameless.isEmpty()) {
            return true;
        }

        Remapper remapper = new Remapper(Opcodes.ASM9) {
            @Override
            public String map(String internalName) {
                // Names absent from renames, including support classes defined in the given jars,
                // pass through unchanged.
                return renames.getOrDefault(internalName, internalName);
            }
        };
        // Created next to the jar, so the final move stays within one directory and the original
        // is replaced only after a complete write.
        Path tmp = Files.createTempFile(jar.toAbsolutePath().getParent(), "fixed", ".jar");
        try (OutputStream file = Files.newOutputStream(tmp); ZipOutputStream out = new ZipOutputStream(file)) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                // Only the name is carried over; other entry attributes such as times are not
                // copied.
                out.putNextEntry(new ZipEntry(e.getKey()));
                byte[] bytes = e.getValue();
                if (bytes != null) {
                    if (e.getKey().endsWith(".class")) {
                        boolean relabel = frameless.contains(e.getKey());
                        // Flag 0 computes neither frames nor max stack and locals; the values read
                        // from the class are written back.
                        ClassWriter writer = new ClassWriter(0);
                        ClassVisitor top = new ClassRemapper(writer, remapper);
                        // The version wrapper sits in front of the remapper, so the class is
                        // already labelled Java 5 when it reaches the writer.
                        if (relabel) {
                            top = new ClassVisitor(Opcodes.ASM9, top) {
                                @Override
                                public void visit(int v, int access, String name, String sig, String sup, String[] itfs) {
                                    super.visit(Opcodes.V1_5, access, name, sig, sup, itfs);
                                }
                            };
                        }
                        // SKIP_FRAMES drops every frame in a relabelled class, including frames of
                        // methods that had them, since a Java 5 class file carries none. Every
                        // other class file is still passed through the remapper.
                        new ClassReader(bytes).accept(top, relabel ? ClassReader.SKIP_FRAMES : 0);
                        bytes = writer.toByteArray();
                    }
                    out.write(bytes);
                }
                out.closeEntry();
            }
        }
        // Runs after try-with-resources has closed the zip stream, so the moved file is complete.
        Files.move(tmp, jar, StandardCopyOption.REPLACE_EXISTING);
        if (!renames.isEmpty()) {
            System.out.println("FixAarClasses: " + jar + ": jetified " + renames.size() + " support types: " + renames);
        }
        if (!frameless.isEmpty()) {
            System.out.println("FixAarClasses: " + jar + ": " + frameless.size()
                    + " classes without stack map frames relabelled as Java 5 class files");
        }
        return true;
    }
}
