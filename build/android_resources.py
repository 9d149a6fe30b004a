#!/usr/bin/env python3
"""Android part of the Maven build (run by exec-maven-plugin at generate-sources).

- unpacks the classes of every AAR that maven-dependency-plugin copied (target/aars into target/classes,
  target/test-aars into target/test-classes);
- rewrites the AARs' res so that Debian's aapt v1 (API 29 framework) takes it;
- runs aapt once over the app's res, the stand-ins' res and the AARs' res: R.java and target/resources.ap_;
- gives each library package an R whose nested classes extend the app's (ids equal by construction);
- writes BuildConfig (BUILD_TYPE from the first argument) and Robolectric's test_config.properties.

Usage: android_resources.py PROJECT_DIR BUILD_TYPE
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

APP_PACKAGE = "gov.evvetia.pspd.mpc"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack_classes(aar_dir, classes_dir, stamp_dir):
    """Unzips classes.jar and libs/*.jar of every AAR into classes_dir (once per AAR)."""
    os.makedirs(stamp_dir, exist_ok=True)
    for name in sorted(os.listdir(aar_dir)) if os.path.isdir(aar_dir) else []:
        stamp = os.path.join(stamp_dir, name + ".done")
        if os.path.exists(stamp):
            continue
        with zipfile.ZipFile(os.path.join(aar_dir, name)) as aar:
            for entry in aar.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    tmp = os.path.join(stamp_dir, "tmp.jar")
                    with open(tmp, "wb") as out:
                        out.write(aar.read(entry))
                    with zipfile.ZipFile(tmp) as jar:
                        for member in jar.namelist():
                            if not member.startswith("META-INF/") or member.startswith("META-INF/services/"):
                                jar.extract(member, classes_dir)
        open(stamp, "w").close()


def inline_macros(res_dir):
    macros = {}
    for root, _, files in os.walk(res_dir):
        for f in files:
            if f.endswith(".xml") and os.path.basename(root).startswith("values"):
                path = os.path.join(root, f)
                text = open(path, encoding="utf-8").read()
                for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', text, re.S):
                    macros[m.group(1)] = m.group(2).strip()
                if "<macro " in text:
                    text = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', "", text, flags=re.S)
                    open(path, "w", encoding="utf-8").write(text)
    if not macros:
        return
    for _ in range(3):  # macros may name macros
        for k, v in list(macros.items()):
            macros[k] = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), v)
    for root, _, files in os.walk(res_dir):
        for f in files:
            if f.endswith(".xml"):
                path = os.path.join(root, f)
                text = open(path, encoding="utf-8").read()
                if "@macro/" in text:
                    text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
                    open(path, "w", encoding="utf-8").write(text)


def rewrite_res(res_dir):
    """Makes an AAR's res readable by aapt v1 (see build notes)."""
    for d in os.listdir(res_dir):
        m = re.search(r"-v(\d+)$", d)
        if m and int(m.group(1)) > 29:
            shutil.rmtree(os.path.join(res_dir, d))
    inline_macros(res_dir)
    for root, _, files in os.walk(res_dir):
        values = os.path.basename(root).startswith("values")
        for f in files:
            if not f.endswith(".xml"):
                continue
            path = os.path.join(root, f)
            text = open(path, encoding="utf-8").read()
            new = text
            if values:
                new = new.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
                new = re.sub(r'<item name="android:lStar"[^<]*</item>', "", new)
                new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'<attr format="dimension" name="(android:[^"]+)"', r'<attr name="\1"', new)
                new = re.sub(r'<attr name="(android:[^"]+)" format="[^"]+"', r'<attr name="\1"', new)
                new = re.sub(r'<dimen name="([^"]+)">(-?[\d.]+%)</dimen>',
                             r'<item type="dimen" format="fraction" name="\1">\2</item>', new)
            else:
                new = new.replace('"@id/', '"@+id/')
                new = re.sub(r'\s+android:lStar="[^"]*"', "", new)
            if new != text:
                open(path, "w", encoding="utf-8").write(new)


def aar_packages_and_res(aar_dir, work_dir):
    """Extracts each AAR's res (rewritten) and reads its manifest package."""
    packages, res_dirs = [], []
    for name in sorted(os.listdir(aar_dir)):
        base = os.path.join(work_dir, name[:-4])
        with zipfile.ZipFile(os.path.join(aar_dir, name)) as aar:
            manifest = aar.read("AndroidManifest.xml").decode("utf-8")
            pkg = re.search(r'package="([^"]+)"', manifest).group(1)
            packages.append(pkg)
            has_res = False
            for entry in aar.namelist():
                if entry.startswith("res/") and not entry.endswith("/"):
                    aar.extract(entry, base)
                    has_res = True
        if has_res:
            rewrite_res(os.path.join(base, "res"))
            res_dirs.append(os.path.join(base, "res"))
    return packages, res_dirs


def library_r(gen_dir, package, nested):
    path = os.path.join(gen_dir, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    body = "".join("    public static final class %s extends %s.R.%s {}\n" % (n, APP_PACKAGE, n) for n in nested)
    with open(path, "w") as out:
        out.write("package %s;\n\n/** Library R: its ids are the app's. */\npublic final class R {\n%s}\n"
                  % (package, body))


def main():
    project, build_type = sys.argv[1], sys.argv[2]
    target = os.path.join(project, "target")
    gen = os.path.join(target, "generated-sources", "android")
    unpack_classes(os.path.join(target, "aars"), os.path.join(target, "classes"), os.path.join(target, "aar-stamps"))
    unpack_classes(os.path.join(target, "test-aars"), os.path.join(target, "test-classes"),
                   os.path.join(target, "test-aar-stamps"))

    app_dir = os.path.join(gen, *APP_PACKAGE.split("."))
    os.makedirs(app_dir, exist_ok=True)
    with open(os.path.join(app_dir, "BuildConfig.java"), "w") as out:
        out.write("package %s;\n\n/** Made by the build. */\npublic final class BuildConfig {\n"
                  "    public static final String APPLICATION_ID = \"%s\";\n"
                  "    public static final String BUILD_TYPE = \"%s\";\n"
                  "    public static final boolean DEBUG = %s;\n}\n"
                  % (APP_PACKAGE, APP_PACKAGE, build_type, "false" if build_type == "release" else "true"))

    work = os.path.join(target, "aar-res")
    shutil.rmtree(work, ignore_errors=True)
    packages, aar_res = aar_packages_and_res(os.path.join(target, "aars"), work)
    res = [os.path.join(project, "src", "main", "res")]
    stub_res = os.path.join(project, "stubs", "res")
    if os.path.isdir(stub_res):
        res.append(stub_res)
    args = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch", "-I", FRAMEWORK,
            "-M", os.path.join(project, "src", "main", "AndroidManifest.xml"),
            "-J", gen, "-F", os.path.join(target, "resources.ap_")]
    assets = os.path.join(project, "src", "main", "assets")
    if os.path.isdir(assets):
        args += ["-A", assets]
    for r in res + aar_res:
        args += ["-S", r]
    subprocess.run(args, check=True)

    r_path = os.path.join(app_dir, "R.java")
    text = open(r_path).read().replace("public static final class", "public static class")
    open(r_path, "w").write(text)
    nested = re.findall(r"public static class (\w+)", text)
    sdk_res = ["com.ralnevio.documentreader.api"] if os.path.isdir(stub_res) else []
    for pkg in sorted(set(packages + sdk_res)):
        if pkg != APP_PACKAGE:
            library_r(gen, pkg, nested)

    config = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as out:
        out.write("android_merged_manifest=%s\n" % os.path.join(project, "src", "main", "AndroidManifest.xml"))
        out.write("android_resource_apk=%s\n" % os.path.join(target, "resources.ap_"))
        out.write("android_custom_package=%s\n" % APP_PACKAGE)


if __name__ == "__main__":
    main()
