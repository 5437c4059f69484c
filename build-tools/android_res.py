#!/usr/bin/env python3
"""Android step of the Maven build (run by exec-maven-plugin in generate-sources).

Usage: android_res.py <project basedir>
1. Unpacks every AAR that maven-dependency-plugin copied into target/aars/main (compile scope)
   and target/aars/test (all scopes), and puts its classes.jar (and libs/*.jar) into
   target/classes, resp. (test-only AARs) target/test-classes.
2. Rewrites `<id name="x"/>` to `<item type="id" name="x"/>` in the unpacked AARs' values
   (Debian's aapt v1 rejects the short form).
3. Runs aapt: R.java for the app and every AAR package into target/generated-sources/r, and the
   resource APK target/resources.ap_.
4. Writes com/android/tools/test_config.properties (read by Robolectric) into target/test-classes.
"""
import glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
target = os.path.join(base, "target")
manifest = os.path.join(base, "src/main/AndroidManifest.xml")
app_res = os.path.join(base, "src/main/res")
app_assets = os.path.join(base, "src/main/assets")
gen = os.path.join(target, "generated-sources/r")
apk = os.path.join(target, "resources.ap_")
framework = "/usr/share/android-framework-res/framework-res.apk"
ANDROID = "{http://schemas.android.com/apk/res/android}"


def aars(kind):
    """Unpacks target/aars/<kind>/**/x.aar to x.aar.d (once) and returns those directories."""
    dirs = []
    for aar in sorted(glob.glob(os.path.join(target, "aars", kind, "**", "*.aar"), recursive=True)):
        d = aar + ".d"
        if not os.path.isfile(os.path.join(d, "AndroidManifest.xml")):
            shutil.rmtree(d, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(d)
        dirs.append(d)
    return dirs


def extract(aar, out):
    jars = [os.path.join(aar, "classes.jar")] + sorted(glob.glob(os.path.join(aar, "libs", "*.jar")))
    for jar in jars:
        if not os.path.isfile(jar):
            continue
        with zipfile.ZipFile(jar) as z:
            for name in z.namelist():
                if name.endswith("/") or name.upper() == "META-INF/MANIFEST.MF" or name.endswith("module-info.class"):
                    continue
                dest = os.path.join(out, name)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                with z.open(name) as src, open(dest, "wb") as dst:
                    shutil.copyfileobj(src, dst)


ID_TAG = re.compile(r"<id(\s+name=\"[^\"]*\")\s*/>")
ID_TAG_BODY = re.compile(r"<id(\s+name=\"[^\"]*\")\s*>\s*</id>")


def fix_values(aar):
    for f in glob.glob(os.path.join(aar, "res", "values*", "*.xml")):
        with open(f, encoding="utf-8") as fh:
            text = fh.read()
        new = ID_TAG_BODY.sub(r'<item type="id"\1/>', ID_TAG.sub(r'<item type="id"\1/>', text))
        if new != text:
            with open(f, "w", encoding="utf-8") as fh:
                fh.write(new)


def package_of(path):
    return ET.parse(path).getroot().get("package")


def main():
    main_aars = aars("main")
    seen = {os.path.relpath(a, os.path.join(target, "aars", "main")) for a in main_aars}
    test_aars = [a for a in aars("test") if os.path.relpath(a, os.path.join(target, "aars", "test")) not in seen]
    classes, test_classes = os.path.join(target, "classes"), os.path.join(target, "test-classes")
    for a in main_aars:
        extract(a, classes)
    for a in test_aars:
        extract(a, test_classes)
    if not os.path.isfile(manifest):
        print("android_res: no src/main/AndroidManifest.xml, skipping aapt")
        return
    app_pkg = package_of(manifest)
    res_dirs = [app_res] if os.path.isdir(app_res) else []
    pkgs = []
    for a in main_aars:
        fix_values(a)
        r = os.path.join(a, "res")
        if os.path.isdir(r) and os.listdir(r):
            res_dirs.append(r)
        p = package_of(os.path.join(a, "AndroidManifest.xml"))
        if p and p != app_pkg and p not in pkgs:
            pkgs.append(p)
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-I", framework,
           "-J", gen, "-F", apk]
    for r in res_dirs:
        cmd += ["-S", r]
    if os.path.isdir(app_assets):
        cmd += ["-A", app_assets]
    if pkgs:
        cmd += ["--extra-packages", ":".join(pkgs)]
    if shutil.which("aapt") is None or not os.path.isfile(framework):
        sys.exit("android_res: needs Debian's aapt and android-framework-res (apt-get install aapt android-framework-res)")
    subprocess.run(cmd, check=True)
    props = os.path.join(test_classes, "com/android/tools/test_config.properties")
    os.makedirs(os.path.dirname(props), exist_ok=True)
    with open(props, "w") as fh:
        fh.write(f"android_merged_manifest={manifest}\nandroid_resource_apk={apk}\n"
                 f"android_custom_package={app_pkg}\n")
        if os.path.isdir(app_assets):
            fh.write(f"android_merged_assets={app_assets}\n")
    print(f"android_res: {len(main_aars)} AARs (+{len(test_aars)} test), R for {app_pkg} and {len(pkgs)} library packages")


if __name__ == "__main__":
    main()
