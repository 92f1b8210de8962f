/*
 * For each path in aars.txt, unpacks the archive under target/aars and copies the class files of
 * its classes.jar and libs jars into target/classes. It also rewrites id declarations in the
 * archive's values files and adds its res folder to a single aapt command. Packages of archives
 * with a non-empty R.txt go to --extra-packages. aapt runs once at the end, after every archive is
 * unpacked, because all res folders and packages must already be on its command line; a nonzero
 * exit fails the step.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step (run by exec-maven-plugin): unpacks every resolved .aar listed in target/aars.txt,
 * copies its classes into target/classes, and runs Debian's aapt to make R for the app and the
 * libraries plus the resources apk that Robolectric loads.
 * Arguments: the target directory and the folder for the generated R sources.
 */
public class PrepareAars {
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]);
        Path rDir = Paths.get(args[1]);
        Path classes = target.resolve("classes");
        Path unpacked = target.resolve("aars");
        Files.createDirectories(classes);
        Files.createDirectories(rDir);
        // aapt takes the first match among the -S folders, so the app's src/main/res, listed
        // first, wins over library resources; --auto-add-overlay lets later folders add resources
        // the first lacks.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", "src/main/AndroidManifest.xml",
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-S", "src/main/res"));
        List<String> packages = new ArrayList<>();
        // The list is one line of paths joined with the platform path separator.
        for (String aar : Files.readString(target.resolve("aars.txt")).trim().split(java.io.File.pathSeparator)) {
            Path aarPath = Paths.get(aar);
            // For example, lib-1.0.aar unpacks into target/aars/lib-1.0.
            Path dir = unpacked.resolve(aarPath.getFileName().toString().replace(".aar", ""));
            unzip(Files.newInputStream(aarPath), dir);
            for (Path jar : jars(dir)) {
                // Only class files and Kotlin module files are taken, and a class in a later jar
                // replaces one of the same name.
                unzip(Files.newInputStream(jar), classes, ".class", ".kotlin_module");
            }
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) {
                fixIds(res);
                command.add("-S");
                command.add(res.toString());
            }
            Path rTxt = dir.resolve("R.txt");
            // An archive with a missing or empty R.txt adds no package, and a package already
            // listed is not added twice.
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
                Matcher m = PACKAGE.matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find() && !packages.contains(m.group(1))) {
                    packages.add(m.group(1));
                }
            }
        }
        // --extra-packages makes aapt write an R class for each library package into rDir beside
        // the app's, and -F writes the resources apk.
        command.addAll(List.of("-J", rDir.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--extra-packages", String.join(":", packages)));
        int exit = new ProcessBuilder(command).inheritIO().start().waitFor();
        if (exit != 0) {
            throw new IllegalStateException("aapt failed with exit code " + exit);
        }
    }

    private static List<Path> jars(Path dir) throws IOException {
        List<Path> jars = new ArrayList<>();
        // classes.jar comes first, then the jars in libs in listing order, so a later jar's class
        // wins on a name clash.
        if (Files.exists(dir.resolve("classes.jar"))) {
            jars.add(dir.resolve("classes.jar"));
        }
        if (Files.isDirectory(dir.resolve("libs"))) {
            try (var stream = Files.list(dir.resolve("libs"))) {
                stream.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        return jars;
    }

    /** aapt v1 rejects {@code <id name="x"/>} in values files; it reads the item form. */
    private static void fixIds(Path res) throws IOException {
        try (var stream = Files.walk(res)) {
            // Only .xml files directly inside a folder whose name begins with values, such as
            // values-v21, are matched.
            for (Path file : stream.filter(p -> p.getParent().getFileName().toString().startsWith("values")
                    && p.toString().endsWith(".xml")).toList()) {
                String text = Files.readString(file);
                // An id element with only a name becomes an item element with type id and the same
                // name. Files with no match are left unwritten.
                String fixed = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                if (!fixed.equals(text)) {
                    Files.writeString(file, fixed);
                }
            }
        }
    }

    /** Unpacks the entries whose names end with one of the suffixes, or all when none is given. */
    private static void unzip(InputStream in, Path dir, String... suffixes) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                // Entries whose normalized path leaves dir, such as ../a, are skipped. So are
                // directories and module-info.class, even when .class is asked for.
                Path out = dir.resolve(entry.getName()).normalize();
                String name = entry.getName();
                if (entry.isDirectory() || !out.startsWith(dir) || name.endsWith("module-info.class")
                        || (suffixes.length > 0 && Arrays.stream(suffixes).noneMatch(name::endsWith))) {
                    continue;
                }
                Files.createDirectories(out.getParent());
                // Copies just the current entry, since the zip stream stops at its end.
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
