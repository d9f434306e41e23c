#!/usr/bin/env python3
"""Android steps of the Maven build (generate-sources), run from the project root by exec-maven-plugin.

Unpacks the AARs that maven-dependency-plugin copied to target/aar/{main,test}: their classes go to
target/classes or target/test-classes, their res/ (rewritten for Debian's aapt, API 29) to target/aar-x.
Copies src/main/java less the excluded sources (argv[1], one path a line) to target/filtered-src, merges
the libraries' manifests into the app's, links resources with aapt (R for the app's and the libraries'
packages), writes BuildConfig and Robolectric's test_config.properties.
"""
import glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

T = 'target'
ANDROID = 'http://schemas.android.com/apk/res/android'
APP_PACKAGES = ['com.belravel.nfl.packers', 'com.alletec.storyteller', 'com.torsano']
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def unpack(scope, classes):
    libs = []
    for aar in sorted(glob.glob(f'{T}/aar/{scope}/*.aar')):
        name = os.path.basename(aar)[:-4]
        out = f'{T}/aar-x/{name}'
        libs.append(out)
        stamp = f'{out}/.stamp'
        if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar):
            continue
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        for jar in [f'{out}/classes.jar'] + glob.glob(f'{out}/libs/*.jar'):
            if not os.path.exists(jar):
                continue
            with zipfile.ZipFile(jar) as z:
                for e in z.namelist():
                    if e.endswith('/'):
                        continue
                    if e.startswith('META-INF/'):
                        if not e.endswith('.kotlin_module'):
                            continue
                        dest = f'{classes}/META-INF/{name}-{os.path.basename(e)}'
                    else:
                        dest = f'{classes}/{e}'
                    os.makedirs(os.path.dirname(dest), exist_ok=True)
                    with open(dest, 'wb') as f:
                        f.write(z.read(e))
        for xml in glob.glob(f'{out}/res/values*/*.xml'):
            s = open(xml, encoding='utf-8').read()
            s2 = s.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
            s2 = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s2)
            s2 = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', s2)
            s2 = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', s2)
            if s2 != s:
                open(xml, 'w', encoding='utf-8').write(s2)
        open(stamp, 'w').close()
    return libs


def filter_sources(excluded):
    out = f'{T}/filtered-src'
    shutil.rmtree(out, ignore_errors=True)
    for root, _, files in os.walk('src/main/java'):
        for f in files:
            p = os.path.join(root, f)
            if p in excluded:
                continue
            dest = os.path.join(out, os.path.relpath(p, 'src/main/java'))
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copy2(p, dest)


def merge_manifest(libs):
    ET.register_namespace('android', ANDROID)
    ET.register_namespace('tools', 'http://schemas.android.com/tools')
    app = ET.parse('src/main/AndroidManifest.xml').getroot()
    application = app.find('application')
    names = {e.get(f'{{{ANDROID}}}name'): e for e in application}
    perms = {e.get(f'{{{ANDROID}}}name') for e in app.findall('uses-permission')}
    packages = []
    for lib in libs:
        try:
            root = ET.parse(f'{lib}/AndroidManifest.xml').getroot()
        except (OSError, ET.ParseError):
            continue
        r_txt = f'{lib}/R.txt'
        if os.path.isdir(f'{lib}/res') or (os.path.exists(r_txt) and os.path.getsize(r_txt)):
            packages.append(root.get('package'))
        for p in root.findall('uses-permission'):
            n = p.get(f'{{{ANDROID}}}name')
            if n not in perms:
                perms.add(n)
                app.insert(0, p)
        lapp = root.find('application')
        for e in (lapp if lapp is not None else []):
            n = e.get(f'{{{ANDROID}}}name')
            if n in names:
                have = {x.get(f'{{{ANDROID}}}name') for x in names[n]}
                names[n].extend(c for c in e if c.get(f'{{{ANDROID}}}name') not in have)
            else:
                names[n] = e
                application.append(e)
    s = ET.tostring(app, encoding='unicode').replace('${applicationId}', app.get('package'))
    s = re.sub(r'\s+tools:\w+="[^"]*"', '', s)
    s = re.sub(r'\s+xmlns:tools="[^"]*"', '', s)
    open(f'{T}/AndroidManifest.xml', 'w', encoding='utf-8').write(s)
    return app.get('package'), [p for p in dict.fromkeys(packages) if p]


def declare_ids():
    ids = set()
    for f in glob.glob('src/main/res/layout*/*.xml'):
        ids.update(re.findall(r'@\+id/([\w.]+)', open(f, encoding='utf-8').read()))
    os.makedirs(f'{T}/res-gen/values', exist_ok=True)
    with open(f'{T}/res-gen/values/ids.xml', 'w') as f:
        f.write('<resources>\n' + ''.join(f'<item type="id" name="{i}"/>\n' for i in sorted(ids)) + '</resources>\n')


def main():
    excluded = {l.strip() for l in sys.argv[1].splitlines() if l.strip()} if len(sys.argv) > 1 else set()
    os.makedirs(f'{T}/classes', exist_ok=True)
    os.makedirs(f'{T}/test-classes', exist_ok=True)
    libs = unpack('main', f'{T}/classes')
    unpack('test', f'{T}/test-classes')
    filter_sources(excluded)
    package, lib_packages = merge_manifest(libs)
    declare_ids()
    gen = f'{T}/generated-sources/r'
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', f'{T}/AndroidManifest.xml', '-S', 'src/main/res', '-S', f'{T}/res-gen']
    for lib in libs:
        if os.path.isdir(f'{lib}/res'):
            cmd += ['-S', f'{lib}/res']
    if os.path.isdir('src/main/assets'):
        cmd += ['-A', 'src/main/assets']
    extra = [p for p in APP_PACKAGES + lib_packages if p != package]
    cmd += ['-I', FRAMEWORK, '--extra-packages', ':'.join(dict.fromkeys(extra)), '-J', gen, '-F', f'{T}/resources.ap_']
    subprocess.run(cmd, check=True)
    bc = f'{gen}/{package.replace(".", "/")}/BuildConfig.java'
    with open(bc, 'w') as f:
        f.write(f'package {package};\n\npublic final class BuildConfig {{\n'
                f'    public static final boolean DEBUG = true;\n'
                f'    public static final String APPLICATION_ID = "{package}";\n'
                f'    public static final boolean ROVER_ENABLED = true;\n}}\n')
    cfg = f'{T}/test-classes/com/android/tools'
    os.makedirs(cfg, exist_ok=True)
    with open(f'{cfg}/test_config.properties', 'w') as f:
        f.write(f'android_merged_manifest={os.path.abspath(T)}/AndroidManifest.xml\n'
                f'android_resource_apk={os.path.abspath(T)}/resources.ap_\n')


main()
