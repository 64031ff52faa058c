#!/usr/bin/env python3
"""Build step run by Maven before compiling (pom.xml, exec-maven-plugin).

Unpacks the AAR libraries that maven-dependency-plugin listed, puts their classes on the main or
test class path, merges their manifests into the app's, and runs Debian's aapt to build the
resource package and the R classes. Last it writes the config Robolectric reads to find them.

Usage: android_resources.py <project dir> <target dir>
"""
import glob
import os
import re
import subprocess
import sys
import xml.etree.ElementTree as ET
import zipfile

ANDROID = "http://schemas.android.com/apk/res/android"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.selrilin.ukwelfare"
# androidx.cardview's R ships with the sources; its ids are pinned in res/values/public.xml.
OWN_R = {"androidx.cardview"}
PINNED_TYPES = {"attr": 0x04, "color": 0x06, "dimen": 0x07, "style": 0x11}
IGNORE = "!.svn:!.git:!.ds_store:!*.scc:.*:<dir>_*:!CVS:!thumbs.db:!picasa.ini:!*~"

base, target = sys.argv[1], sys.argv[2]
work = os.path.join(target, "aars")


def listed(name):
    with open(os.path.join(work, name)) as f:
        return [p for p in f.read().strip().split(os.pathsep) if p]


def unpack(aar):
    out = os.path.join(work, os.path.basename(aar)[:-4])
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
    return out


def add_classes(lib, classes_dir):
    os.makedirs(classes_dir, exist_ok=True)
    for jar in [os.path.join(lib, "classes.jar")] + glob.glob(os.path.join(lib, "libs", "*.jar")):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes_dir, [n for n in z.namelist() if not n.startswith("META-INF/")])


def merge_manifests(libs):
    ET.register_namespace("android", ANDROID)
    ET.register_namespace("tools", "http://schemas.android.com/tools")
    app = ET.parse(os.path.join(base, "src/main/AndroidManifest.xml"))
    root = app.getroot()
    application = root.find("application")
    key = lambda e: (e.tag, e.get("{%s}name" % ANDROID))
    present = {key(e): e for e in application}
    permissions = {key(e) for e in root}
    for lib in libs:
        path = os.path.join(lib, "AndroidManifest.xml")
        if not os.path.exists(path):
            continue
        text = open(path, encoding="utf-8").read().replace("${applicationId}", APP_PACKAGE)
        lib_root = ET.fromstring(text)
        for perm in lib_root.findall("uses-permission"):
            if key(perm) not in permissions:
                permissions.add(key(perm))
                root.insert(0, perm)
        lib_app = lib_root.find("application")
        for child in (lib_app if lib_app is not None else []):
            if key(child) in present:
                same = present[key(child)]
                names = {key(e) for e in same}
                same.extend(e for e in child if key(e) not in names)
            else:
                present[key(child)] = child
                application.append(child)
    merged = os.path.join(work, "AndroidManifest.xml")
    app.write(merged, encoding="utf-8", xml_declaration=True)
    return merged


def aapt(manifest, res_dirs, *extra):
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "-M", manifest, "-I", FRAMEWORK]
    for d in res_dirs:
        cmd += ["-S", d]
    subprocess.run(cmd + list(extra), check=True)


def pin_types(manifest, res_dirs):
    """aapt1 needs attr to have the lowest type id: pin one name of every type around cardview's."""
    probe = os.path.join(work, "probe")
    os.makedirs(probe, exist_ok=True)
    aapt(manifest, res_dirs, "--ignore-assets", IGNORE + ":!public*", "-m", "-J", probe,
         "--output-text-symbols", probe, "-F", os.path.join(probe, "probe.ap_"))
    first = {}
    for line in open(os.path.join(probe, "R.txt")):
        kind, rtype, name = line.split()[:3]
        if kind == "int" and rtype not in PINNED_TYPES and rtype != "styleable":
            first.setdefault(rtype, name)
    free = (t for t in range(0x05, 0x80) if t not in PINNED_TYPES.values())
    values = os.path.join(work, "public-res", "values")
    os.makedirs(values, exist_ok=True)
    with open(os.path.join(values, "public_types.xml"), "w") as f:
        f.write("<resources>\n")
        for rtype, name in sorted(first.items()):
            f.write('  <public type="%s" name="%s" id="0x7f%02x0000"/>\n' % (rtype, name, next(free)))
        f.write("</resources>\n")
    return os.path.dirname(values)


def main():
    main_aars = listed("main.txt")
    test_aars = [a for a in listed("test.txt") if a not in main_aars]
    libs = [unpack(a) for a in main_aars]
    marker = os.path.join(target, "classes", ".aar-classes")
    if not os.path.exists(marker):
        for lib in libs:
            add_classes(lib, os.path.join(target, "classes"))
        for aar in test_aars:
            add_classes(unpack(aar), os.path.join(target, "test-classes"))
        open(marker, "w").close()

    manifest = merge_manifests(libs)
    res_dirs = [os.path.join(base, "src/main/res")] + [
        os.path.join(l, "res") for l in libs if os.path.isdir(os.path.join(l, "res"))]
    packages = []
    for lib in libs:
        m = re.search(r'package="([^"]+)"', open(os.path.join(lib, "AndroidManifest.xml")).read())
        if m and m.group(1) not in OWN_R and m.group(1) not in packages:
            packages.append(m.group(1))

    public_res = pin_types(manifest, res_dirs)
    r_dir = os.path.join(target, "generated-sources", "r")
    os.makedirs(r_dir, exist_ok=True)
    apk = os.path.join(target, "resources.ap_")
    aapt(manifest, [public_res] + res_dirs, "-m", "-J", r_dir, "--extra-packages", ":".join(packages),
         "--output-text-symbols", work, "-F", apk)

    assets = os.path.join(work, "assets")
    os.makedirs(assets, exist_ok=True)
    config_dir = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config_dir, exist_ok=True)
    with open(os.path.join(config_dir, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\n"
                "android_custom_package=%s\n" % (apk, manifest, assets, APP_PACKAGE))


main()
