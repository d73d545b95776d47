#!/usr/bin/env python3
"""Build step: the AARs' classes onto the class path, their resources merged with src/main/res by
Debian's aapt, R generated for the app's packages and each AAR's, and the resource package that
Robolectric loads (com/android/tools/test_config.properties).

Debian's aapt (Android 10) with its framework-res can't read some of what newer AARs hold: <macro>
elements, <id> tags in values, and framework attributes newer than that framework (android:lStar
and the like). The copies of the AARs' resources are cleaned of just those entries.
Usage: resources.py TARGET_DIR
"""
import io, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGES = ['fr.belsavel.belsavel', 'dk.fdm.tamed', 'com.ixsafen.android.sdk.capture']
BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.abspath(sys.argv[1])
MANIFEST = os.path.join(BASE, 'src/main/AndroidManifest.xml')
APP_RES = os.path.join(BASE, 'src/main/res')
GEN = os.path.join(TARGET, 'generated-sources/r')
APK = os.path.join(TARGET, 'resources.ap_')
# Framework attributes newer than Debian's framework-res that the AARs' code reads through R.styleable
# (ColorStateListItem_android_lStar): aapt can't link them, so R gets them back after aapt, with their ids.
NEWER_ATTRS = {'lStar': 0x0101061c}


def newest(paths):
    t = 0
    for p in paths:
        if os.path.isfile(p):
            t = max(t, os.path.getmtime(p))
        for root, _, files in os.walk(p):
            for f in files:
                t = max(t, os.path.getmtime(os.path.join(root, f)))
    return t


def unpack_classes(aar, z, dest):
    """Unzips classes.jar and libs/*.jar of an AAR into a class folder."""
    for name in z.namelist():
        if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
            with zipfile.ZipFile(io.BytesIO(z.read(name))) as j:
                for entry in j.namelist():
                    if entry.endswith('.class') or entry.endswith('.kotlin_module') or \
                            (entry.startswith('META-INF/services/') and not entry.endswith('/')):
                        j.extract(entry, dest)


def framework_names():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'spec resource 0x\w+ android:(\w+/[\w.]+):', out))


def macros(z):
    """The <macro> values of an AAR, to put in place of each @macro/ reference."""
    found = {}
    for name in z.namelist():
        if name.startswith('res/values') and name.endswith('.xml'):
            text = z.read(name).decode('utf-8')
            for key, value in re.findall(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', text, re.S):
                found['@macro/' + key] = value.strip()
            for key in re.findall(r'<dimen\s+name="([^"]+)"\s*>[\d.]+%</dimen>', text):
                found['@dimen/' + key] = '@fraction/' + key
    return found


def styleables(text):
    """Keeps the first of each attr that one declare-styleable lists twice."""
    def dedupe(m):
        seen = set()

        def one(a):
            if a.group(1) in seen:
                return ''
            seen.add(a.group(1))
            return a.group(0)
        return re.sub(r'<attr\s+name="([^"]+)"[^>]*?(?:/>|>.*?</attr>)', one, m.group(0), flags=re.S)
    return re.sub(r'<declare-styleable\b.*?</declare-styleable>', dedupe, text, flags=re.S)


def newer_styleable_attrs(text, known):
    """(styleable, attr) pairs of NEWER_ATTRS that clean() drops from this values file."""
    found = []
    for name, body in re.findall(r'<declare-styleable\s+name="(\w+)"\s*>(.*?)</declare-styleable>', text, re.S):
        for attr in re.findall(r'<attr\b[^>]*name="android:(\w+)"', body):
            if attr in NEWER_ATTRS and 'attr/' + attr not in known:
                found.append((name, attr))
    return found


def patch_r(pairs):
    """Puts each dropped newer framework attribute back into its R.styleable array, in id order."""
    for root, _, files in os.walk(GEN):
        for f in files:
            path = os.path.join(root, f)
            text = open(path).read()
            for styleable, attr in pairs:
                m = re.search(r'public static final int\[\] %s = \{([^}]*)\};' % styleable, text)
                if not m:
                    continue
                old = [int(v, 16) for v in re.findall(r'0x[0-9a-fA-F]+', m.group(1))]
                new = sorted(old + [NEWER_ATTRS[attr]])
                text = text.replace(m.group(0), 'public static final int[] %s = {\n            %s\n        };'
                                    % (styleable, ', '.join('0x%08x' % v for v in new)))
                text = re.sub(r'(public static final int %s_\w+ = )(\d+);' % styleable,
                              lambda i: '%s%d;' % (i.group(1), new.index(old[int(i.group(2))])), text)
                text = text.replace('public static final int[] %s = {' % styleable,
                                    'public static final int %s_android_%s = %d;\n        public static final int[] %s = {'
                                    % (styleable, attr, new.index(NEWER_ATTRS[attr]), styleable), 1)
            open(path, 'w').write(text)


def clean(text, known, values):
    def ok(kind, name):
        return (kind + '/' + name) in known

    def refs_ok(s):
        for kind, name in re.findall(r'[@?]android:(?:(\w+)/)?([\w.]+)', s):
            if not ok(kind or 'attr', name):
                return False
        return True
    if values:
        text = styleables(re.sub(r'<macro\b[^>]*/>|<macro\b.*?</macro>', '', text, flags=re.S))
        text = re.sub(r'<dimen\s+name=("[^"]+")\s*>([\d.]+%)</dimen>', r'<item type="fraction" name=\1>\2</item>', text)
        text = re.sub(r'(<attr\s+)format="\w+"\s+(name="android:)', r'\1\2', text)
        text = re.sub(r'<id\s+name=("[^"]*")\s*/>', r'<item type="id" name=\1/>', text)
        text = re.sub(r'<id\s+name=("[^"]*")\s*>\s*</id>', r'<item type="id" name=\1/>', text)

        def attr(m):
            return m.group(0) if ok('attr', m.group(1)) else ''
        text = re.sub(r'<attr\s+name="android:([\w.]+)"\s*/>', attr, text)
        text = re.sub(r'<attr\s+name="android:([\w.]+)"[^>]*>.*?</attr>', attr, text, flags=re.S)

        def item(m):
            name = re.search(r'name="android:([\w.]+)"', m.group(1))
            if name and not ok('attr', name.group(1)):
                return ''
            return m.group(0) if refs_ok(m.group(0)) else ''
        text = re.sub(r'<item\b([^>]*)>(.*?)</item>', item, text, flags=re.S)
        text = re.sub(r'<item\b([^>]*)/>', item, text)

        def leaf(m):
            return m.group(0) if refs_ok(m.group(2)) else ''
        text = re.sub(r'<(\w+)\s+name="[^"]*"[^>]*>([^<]*)</\1>', leaf, text)

        def parent(m):
            return m.group(0) if refs_ok(m.group(1)) else m.group(0).replace(m.group(1), '')
        text = re.sub(r'<style\b[^>]*parent="([^"]*)"', parent, text)
        return text

    def attribute(m):
        if not ok('attr', m.group(1)) or not refs_ok(m.group(2)):
            return ''
        return m.group(0)
    text = re.sub(r'"@id/', '"@+id/', text)
    return re.sub(r'\s+android:([\w.]+)="([^"]*)"', attribute, text)


def main():
    aars = sorted(os.path.join(TARGET, 'aars', f) for f in os.listdir(os.path.join(TARGET, 'aars')))
    test_aars = [os.path.join(TARGET, 'test-aars', f) for f in os.listdir(os.path.join(TARGET, 'test-aars'))] \
        if os.path.isdir(os.path.join(TARGET, 'test-aars')) else []
    stamp = os.path.join(TARGET, 'resources.stamp')
    if os.path.exists(stamp) and os.path.exists(APK) and \
            os.path.getmtime(stamp) >= newest([APP_RES, MANIFEST, __file__] + aars + test_aars):
        return
    known = framework_names()
    classes = os.path.join(TARGET, 'classes')
    test_classes = os.path.join(TARGET, 'test-classes')
    res_dirs, packages, newer = [APP_RES], [], []
    shutil.rmtree(os.path.join(TARGET, 'aar-res'), ignore_errors=True)
    for aar in aars + test_aars:
        with zipfile.ZipFile(aar) as z:
            unpack_classes(aar, z, test_classes if aar in test_aars else classes)
            if aar in test_aars:
                continue
            manifest = z.read('AndroidManifest.xml').decode('utf-8')
            packages.append(re.search(r'package="([\w.]+)"', manifest).group(1))
            res = os.path.join(TARGET, 'aar-res', os.path.basename(aar)[:-4], 'res')
            values = macros(z)
            for name in z.namelist():
                if not name.startswith('res/') or name.endswith('/'):
                    continue
                level = re.search(r'-v(\d+)/', name)
                if level and int(level.group(1)) > 29:
                    continue
                out = os.path.join(res, name[4:])
                os.makedirs(os.path.dirname(out), exist_ok=True)
                data = z.read(name)
                if name.endswith('.xml'):
                    if name.split('/')[1].startswith('values'):
                        newer += newer_styleable_attrs(data.decode('utf-8'), known)
                    text = re.sub(r'@(?:macro|dimen)/[\w.]+(?![\w.])', lambda m: values.get(m.group(0), m.group(0)), data.decode('utf-8'))
                    data = clean(text, known, name.split('/')[1].startswith('values')).encode('utf-8')
                with open(out, 'wb') as f:
                    f.write(data)
            if os.path.isdir(res):
                res_dirs.append(res)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    extra = [p for p in APP_PACKAGES[1:] + packages if p != APP_PACKAGES[0]]
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', MANIFEST, '-I', FRAMEWORK, '-J', GEN, '-F', APK,
           '--custom-package', APP_PACKAGES[0], '--extra-packages', ':'.join(sorted(set(extra)))]
    for r in res_dirs:
        cmd += ['-S', r]
    assets = os.path.join(BASE, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit(result.returncode)
    patch_r(sorted(set(newer)))
    config = os.path.join(classes, 'com/android/tools/test_config.properties')
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                % (MANIFEST, APK, APP_PACKAGES[0]))
        if os.path.isdir(assets):
            f.write('android_merged_assets=%s\n' % assets)
    open(stamp, 'w').close()


main()
