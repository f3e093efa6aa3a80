import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Android build steps Maven has no plugin for. Run by exec-maven-plugin with the JDK's
 * single-file source launcher ("java AndroidPrep.java key=value..."), so it needs no compiling.
 *
 * 1. explodes every .aar that maven-dependency-plugin:copy-dependencies copied (one dir per AAR);
 * 2. extracts each AAR's classes.jar and libs/*.jar into target/classes (compile-scope AARs)
 *    or target/test-classes (runtime/test-scope AARs), where javac, kotlinc and surefire look;
 * 3. runs aapt once over the app's res + every AAR's res: R.java for the app package and for
 *    every AAR package (same ids), plus a resource APK (resources.arsc, binary XML, assets);
 * 4. merges the AARs' manifests into the app's (components, meta-data, permissions: what
 *    Robolectric uses), a small subset of AGP's manifest merger;
 * 5. writes com/android/tools/test_config.properties so Robolectric finds manifest + APK.
 */
public class AndroidPrep {
  static final Pattern PACKAGE = Pattern.compile("\\bpackage\\s*=\\s*\"([^\"]+)\"");

  public static void main(String[] args) throws Exception {
    Map<String, String> a = new LinkedHashMap<>();
    for (String arg : args) {
      int eq = arg.indexOf('=');
      a.put(arg.substring(0, eq), arg.substring(eq + 1));
    }
    Path aarsMain = Paths.get(a.get("aarsMain"));
    Path aarsTest = Paths.get(a.get("aarsTest"));
    Path classes = Paths.get(a.get("classes"));
    Path testClasses = Paths.get(a.get("testClasses"));
    Path work = Paths.get(a.get("work"));
    Path rOut = Paths.get(a.get("rOut"));
    Path manifest = Paths.get(a.get("manifest"));
    Path res = Paths.get(a.get("res"));
    Path assets = Paths.get(a.get("assets"));
    Path framework = Paths.get(a.get("frameworkRes"));
    String aapt = a.getOrDefault("aapt", "aapt");

    if (!Files.isRegularFile(framework)) {
      fail(framework + " is missing: apt-get install aapt android-framework-res");
    }
    Set<String> frameworkAttrs = frameworkAttrs(aapt, framework, work);
    List<Path> exploded = new ArrayList<>();
    exploded.addAll(explodeAll(aarsMain, work.resolve("aar"), classes, frameworkAttrs));
    exploded.addAll(explodeAll(aarsTest, work.resolve("aar"), testClasses, frameworkAttrs));

    String appPackage = packageOf(manifest);
    Set<String> libPackages = new LinkedHashSet<>();
    List<Path> libRes = new ArrayList<>();
    for (Path dir : exploded) {
      Path r = dir.resolve("res");
      Path rTxt = dir.resolve("R.txt");
      boolean hasRes = Files.isDirectory(r) && hasFiles(r);
      boolean hasSymbols = Files.isRegularFile(rTxt) && Files.size(rTxt) > 0;
      if (hasRes) libRes.add(r);
      if ((hasRes || hasSymbols) && Files.isRegularFile(dir.resolve("AndroidManifest.xml"))) {
        String p = packageOf(dir.resolve("AndroidManifest.xml"));
        if (p != null && !p.equals(appPackage)) libPackages.add(p);
      }
    }

    Files.createDirectories(rOut);
    Files.createDirectories(work);
    Path apk = work.resolve("resources.ap_");
    // Robolectric reads components (activities, providers...) from the APK's binary manifest,
    // so aapt must package the merged one
    Path merged = work.resolve("AndroidManifest.xml");
    mergeManifests(manifest, exploded, appPackage, merged);
    Files.writeString(merged, replaceUnknown(Files.readString(merged), XML_ANDROID_ATTR, frameworkAttrs, m -> ""));
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "--no-version-vectors", "-M", merged.toString(), "-I", framework.toString(),
        "-J", rOut.toString(), "-F", apk.toString()));
    if (!libPackages.isEmpty()) {
      cmd.add("--extra-packages");
      cmd.add(String.join(":", libPackages));
    }
    if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    // first -S wins on a clash: the app's own res, then the libraries
    if (Files.isDirectory(res)) { cmd.add("-S"); cmd.add(res.toString()); }
    for (Path r : libRes) { cmd.add("-S"); cmd.add(r.toString()); }
    run(cmd, work.resolve("aapt.log"));

    Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    Files.writeString(cfg,
        "android_merged_manifest=" + merged.toAbsolutePath() + "\n"
            + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
            + "android_custom_package=" + appPackage + "\n");
    System.out.printf("AndroidPrep: %d AARs, R for %s + %d library packages, %s%n",
        exploded.size(), appPackage, libPackages.size(), apk);
  }

  /** Explodes each *.aar under {@code from} into {@code into}/<name>, puts its jars' classes into {@code classesOut}. */
  static List<Path> explodeAll(Path from, Path into, Path classesOut, Set<String> frameworkAttrs) throws IOException {
    if (!Files.isDirectory(from)) return List.of();
    List<Path> aars;
    try (Stream<Path> s = Files.walk(from)) {
      aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
    }
    List<Path> out = new ArrayList<>();
    for (Path aar : aars) {
      String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
      Path dir = into.resolve(name);
      Path stamp = dir.resolve(".exploded");
      out.add(dir);
      if (Files.isRegularFile(stamp)
          && Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) >= 0
          && Files.isDirectory(classesOut)) {
        continue; // up to date
      }
      deleteTree(dir);
      Files.createDirectories(dir);
      unzip(Files.newInputStream(aar), dir, null);
      List<Path> jars = new ArrayList<>();
      if (Files.isRegularFile(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
      if (Files.isDirectory(dir.resolve("libs"))) {
        try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
          s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
        }
      }
      for (Path jar : jars) unzip(Files.newInputStream(jar), classesOut, "META-INF/");
      if (Files.isDirectory(dir.resolve("res"))) downgradeForAapt1(dir.resolve("res"), frameworkAttrs);
      Files.writeString(stamp, aar.toString());
    }
    return out;
  }

  static final Pattern MACRO = Pattern.compile("[ \\t]*<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>[ \\t]*\\r?\\n?");
  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
  static final Pattern STYLEABLE_ANDROID_FORMAT =
      Pattern.compile("<attr\\s+format=\"[^\"]*\"\\s+name=\"android:([A-Za-z0-9_]+)\"\\s*/>");
  static final Pattern LATER_API = Pattern.compile("-v(3[0-9]|[4-9][0-9])\\b");
  static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>([0-9.]+%)</dimen>");
  static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
  static final Pattern STYLEABLE_ANDROID_ATTR = Pattern.compile("<attr\\s+name=\"android:([A-Za-z0-9_]+)\"\\s*/>");
  static final Pattern STYLE_ANDROID_ITEM =
      Pattern.compile("[ \\t]*<item\\s+name=\"android:([A-Za-z0-9_]+)\"[^>]*>[^<]*</item>[ \\t]*\\r?\\n?");
  static final Pattern XML_ANDROID_ATTR = Pattern.compile("\\s+android:([A-Za-z0-9_]+)=\"[^\"]*\"");

  /** Public attrs of the framework-res.apk that aapt links against (Android 10, API 29). */
  static Set<String> frameworkAttrs(String aapt, Path framework, Path work) throws Exception {
    Files.createDirectories(work);
    Path dump = work.resolve("framework-resources.txt");
    if (!Files.isRegularFile(dump) || Files.getLastModifiedTime(dump).compareTo(Files.getLastModifiedTime(framework)) < 0) {
      Path tmp = work.resolve("framework-resources.txt.tmp");
      run(List.of(aapt, "dump", "resources", framework.toString()), tmp);
      Files.move(tmp, dump, StandardCopyOption.REPLACE_EXISTING);
    }
    Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/([A-Za-z0-9_]+): flags=0x40000000");
    Set<String> attrs = new java.util.HashSet<>();
    try (Stream<String> lines = Files.lines(dump)) {
      lines.forEach(l -> { Matcher m = spec.matcher(l); if (m.find()) attrs.add(m.group(1)); });
    }
    return attrs;
  }

  /**
   * AARs ship res/ written for aapt2 and a newer SDK; Debian's aapt is aapt1 linking against
   * Android 10's framework-res. Rewrite what aapt1 can't read:
   *  - {@code <id name="x"/>} (aapt2 shorthand) becomes {@code <item type="id" name="x"/>};
   *  - {@code <attr name="android:newAttr"/>} in a styleable becomes a local attr android_newAttr,
   *    so R.styleable.X_android_newAttr, which the library's code reads, still exists;
   *  - style items and XML attributes naming android:newAttr are dropped (the API-35 runtime
   *    under Robolectric would use them, aapt1 can't link them).
   */
  static void downgradeForAapt1(Path res, Set<String> frameworkAttrs) throws IOException {
    List<Path> files;
    try (Stream<Path> s = Files.walk(res)) {
      files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
    }
    // aapt2 macros (<macro name="m">value</macro>, used as @macro/m) are inlined
    Map<String, String> macros = new LinkedHashMap<>();
    for (Path f : files) {
      Matcher m = MACRO.matcher(Files.readString(f, StandardCharsets.UTF_8));
      while (m.find()) macros.put(m.group(1), m.group(2).trim());
    }
    // aapt1 links against API 29: resources qualified for a later API are left out
    try (Stream<Path> s = Files.list(res)) {
      for (Path d : s.filter(d -> LATER_API.matcher(d.getFileName().toString()).find()).collect(Collectors.toList())) {
        deleteTree(d);
      }
    }
    files.removeIf(f -> !Files.exists(f));
    for (Path f : files) {
      boolean values = f.getParent().getFileName().toString().startsWith("values");
      String xml = Files.readString(f, StandardCharsets.UTF_8);
      String fixed = xml;
      if (!macros.isEmpty()) {
        fixed = MACRO.matcher(fixed).replaceAll("");
        for (int depth = 0; depth < 5 && fixed.contains("@macro/"); depth++) {
          Matcher m = MACRO_REF.matcher(fixed);
          StringBuilder sb = new StringBuilder();
          while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
          m.appendTail(sb);
          fixed = sb.toString();
        }
      }
      if (values) {
        fixed = ID_TAG.matcher(fixed).replaceAll("<item type=\"id\" name=\"$1\"/>");
        fixed = FRACTION_DIMEN.matcher(fixed).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
        // a styleable may not give a format to a framework attr
        fixed = STYLEABLE_ANDROID_FORMAT.matcher(fixed).replaceAll("<attr name=\"android:$1\"/>");
        fixed = replaceUnknown(fixed, STYLEABLE_ANDROID_ATTR, frameworkAttrs,
            m -> "<attr name=\"android_" + m.group(1) + "\" format=\"reference|string|integer|float|boolean|color|dimension|fraction\"/>");
        fixed = replaceUnknown(fixed, STYLE_ANDROID_ITEM, frameworkAttrs, m -> "");
      } else {
        // aapt2 collects ids first; aapt1 wants each id declared: declare it where it is used
        fixed = fixed.replace("\"@id/", "\"@+id/");
        fixed = replaceUnknown(fixed, XML_ANDROID_ATTR, frameworkAttrs, m -> "");
      }
      if (!fixed.equals(xml)) Files.writeString(f, fixed, StandardCharsets.UTF_8);
    }
  }

  static String replaceUnknown(String text, Pattern p, Set<String> known,
      java.util.function.Function<Matcher, String> replacement) {
    Matcher m = p.matcher(text);
    StringBuilder sb = new StringBuilder();
    while (m.find()) {
      String r = known.contains(m.group(1)) ? m.group() : replacement.apply(m);
      m.appendReplacement(sb, Matcher.quoteReplacement(r));
    }
    m.appendTail(sb);
    return sb.toString();
  }

  static void unzip(InputStream in, Path dest, String skipPrefix) throws IOException {
    try (ZipInputStream zin = new ZipInputStream(in)) {
      for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
        // Kotlin's module files stay: kotlinc finds a library's top-level functions through them
        if (skipPrefix != null && e.getName().startsWith(skipPrefix) && !e.getName().endsWith(".kotlin_module")) continue;
        Path target = dest.resolve(e.getName()).normalize();
        if (!target.startsWith(dest.normalize())) throw new IOException("bad zip entry " + e.getName());
        if (e.isDirectory()) {
          Files.createDirectories(target);
        } else {
          Files.createDirectories(target.getParent());
          Files.copy(zin, target, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }

  static String packageOf(Path manifest) throws IOException {
    Matcher m = PACKAGE.matcher(Files.readString(manifest, StandardCharsets.UTF_8));
    return m.find() ? m.group(1) : null;
  }

  static boolean hasFiles(Path dir) throws IOException {
    try (Stream<Path> s = Files.walk(dir)) {
      return s.anyMatch(Files::isRegularFile);
    }
  }

  static void deleteTree(Path dir) throws IOException {
    if (!Files.exists(dir)) return;
    try (Stream<Path> s = Files.walk(dir)) {
      for (Path p : s.sorted((x, y) -> y.getNameCount() - x.getNameCount()).collect(Collectors.toList())) {
        Files.delete(p);
      }
    }
  }

  static void run(List<String> cmd, Path log) throws Exception {
    Process p;
    try {
      p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log.toFile()).start();
    } catch (IOException e) {
      fail("cannot run " + cmd.get(0) + " (" + e.getMessage() + "): apt-get install aapt android-framework-res");
      return;
    }
    int rc = p.waitFor();
    if (rc != 0) {
      System.err.println(Files.readString(log));
      fail("aapt failed (exit " + rc + "): " + String.join(" ", cmd));
    }
  }

  static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
  static final String TOOLS_NS = "http://schemas.android.com/tools";
  static final Set<String> COMPONENTS = Set.of("activity", "activity-alias", "service", "receiver", "provider", "meta-data", "uses-library");

  /**
   * Minimal manifest merge: adds each library's application components (merging the meta-data of
   * one declared twice, e.g. androidx.startup's InitializationProvider) and uses-permission entries
   * to the app manifest, expands ${applicationId} and ".Relative" class names, honours
   * tools:node="remove" written in the app manifest. Not a full AGP merger.
   */
  static void mergeManifests(Path appManifest, List<Path> libs, String appPackage, Path out) throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    Document app = f.newDocumentBuilder().parse(appManifest.toFile());
    Element root = app.getDocumentElement();
    Element application = firstChild(root, "application");
    if (application == null) {
      application = app.createElement("application");
      root.appendChild(application);
    }
    for (Path lib : libs) {
      Path m = lib.resolve("AndroidManifest.xml");
      if (!Files.isRegularFile(m)) continue;
      Document doc = f.newDocumentBuilder().parse(m.toFile());
      Element libRoot = doc.getDocumentElement();
      String libPackage = libRoot.getAttribute("package");
      for (Node n = libRoot.getFirstChild(); n != null; n = n.getNextSibling()) {
        if (n instanceof Element && ((Element) n).getTagName().equals("uses-permission")) {
          mergeElement(app, root, (Element) n, libPackage, appPackage);
        }
      }
      Element libApp = firstChild(libRoot, "application");
      if (libApp == null) continue;
      for (Node n = libApp.getFirstChild(); n != null; n = n.getNextSibling()) {
        if (n instanceof Element && COMPONENTS.contains(((Element) n).getTagName())) {
          mergeElement(app, application, (Element) n, libPackage, appPackage);
        }
      }
    }
    // drop what the app asked to remove, and the tools: attributes
    for (Element e : elements(root)) {
      if ("remove".equals(e.getAttributeNS(TOOLS_NS, "node"))) e.getParentNode().removeChild(e);
    }
    for (Element e : elements(root)) {
      NamedNodeMap attrs = e.getAttributes();
      for (int i = attrs.getLength() - 1; i >= 0; i--) {
        if (TOOLS_NS.equals(attrs.item(i).getNamespaceURI())) e.removeAttributeNode((org.w3c.dom.Attr) attrs.item(i));
      }
    }
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.INDENT, "yes");
    t.transform(new DOMSource(app), new StreamResult(out.toFile()));
  }

  static void mergeElement(Document app, Element parent, Element libElement, String libPackage, String appPackage) {
    Element copy = (Element) app.importNode(libElement, true);
    for (Element e : elementsAndSelf(copy)) {
      NamedNodeMap attrs = e.getAttributes();
      for (int i = 0; i < attrs.getLength(); i++) {
        Node a = attrs.item(i);
        a.setNodeValue(a.getNodeValue().replace("${applicationId}", appPackage));
      }
      String name = e.getAttributeNS(ANDROID_NS, "name");
      if (name.startsWith(".") && !e.getTagName().equals("meta-data")) e.setAttributeNS(ANDROID_NS, "android:name", libPackage + name);
    }
    String name = copy.getAttributeNS(ANDROID_NS, "name");
    Element existing = null;
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element && ((Element) n).getTagName().equals(copy.getTagName())
          && name.equals(((Element) n).getAttributeNS(ANDROID_NS, "name"))) {
        existing = (Element) n;
      }
    }
    if (existing == null) {
      parent.appendChild(copy);
    } else if (!"remove".equals(existing.getAttributeNS(TOOLS_NS, "node"))) {
      for (Element child : childElements(copy)) mergeElement(app, existing, child, libPackage, appPackage);
    }
  }

  static Element firstChild(Element parent, String tag) {
    for (Element e : childElements(parent)) if (e.getTagName().equals(tag)) return e;
    return null;
  }

  static List<Element> childElements(Element parent) {
    List<Element> out = new ArrayList<>();
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) out.add((Element) n);
    return out;
  }

  static List<Element> elements(Element root) {
    List<Element> out = new ArrayList<>();
    for (Element c : childElements(root)) out.addAll(elementsAndSelf(c));
    return out;
  }

  static List<Element> elementsAndSelf(Element e) {
    List<Element> out = new ArrayList<>();
    out.add(e);
    out.addAll(elements(e));
    return out;
  }

  static void fail(String msg) {
    System.err.println("AndroidPrep: " + msg);
    System.exit(1);
  }
}
