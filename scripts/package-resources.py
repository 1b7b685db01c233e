#!/usr/bin/env python3
"""Builds the app's resources with Debian's aapt, merged with those of the unpacked AARs, and the R
classes of the app and of every library package; writes what Robolectric reads.

Run by Maven (generate-resources) from the project's root: python3 scripts/package-resources.py
"""
import glob, os, re, shutil, subprocess, sys

ROOT = os.getcwd()
TARGET = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.jalranor.clinical'
# Folders newer than the API 29 framework that Debian's aapt knows.
TOO_NEW = re.compile(r'-v(3[0-9])$')


def fix_values(text):
    # aapt 10 knows neither <id name=...> nor <macro>, nor percentages as dimens.
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item type="dimen" name="\1" format="fraction">\2</item>', text)
    # android:lStar is not in API 29: a local attr keeps the styleable's R field.
    text = text.replace('android:lStar', 'lStar')
    # An android: attr inside a styleable may not carry a format, nor appear twice.
    def styleable(match):
        seen = set()

        def attr(tag):
            name = re.search(r'name="(android:[^"]+)"', tag.group(0))
            if not name:
                return tag.group(0)
            if name.group(1) in seen:
                return ''
            seen.add(name.group(1))
            return re.sub(r'\s+format="[^"]*"', '', tag.group(0))
        return re.sub(r'<attr\b[^>]*/>', attr, match.group(0))
    return re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', styleable, text, flags=re.S)


def resolve_macros(text, macros):
    return re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], text)


def copy_res(src, dst, macros):
    for folder in sorted(os.listdir(src)):
        if TOO_NEW.search(folder):
            continue
        for path in glob.glob(os.path.join(src, folder, '*')):
            out = os.path.join(dst, folder, os.path.basename(path))
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if path.endswith('.xml'):
                with open(path, encoding='utf-8') as f:
                    text = f.read()
                text = resolve_macros(text, macros)
                if folder.startswith('values'):
                    text = fix_values(text)
                else:
                    text = text.replace('"@id/', '"@+id/').replace('android:lStar', 'lStar')
                with open(out, 'w', encoding='utf-8') as f:
                    f.write(text)
            else:
                shutil.copy(path, out)


def main():
    merged = os.path.join(TARGET, 'res')
    shutil.rmtree(merged, ignore_errors=True)
    res_dirs, packages = [os.path.join(ROOT, 'src/main/res')], []
    macros = {}
    for values in glob.glob(os.path.join(TARGET, 'aar', '*', 'res', 'values*', '*.xml')):
        macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(values, encoding='utf-8').read()))
    for aar in sorted(glob.glob(os.path.join(TARGET, 'aar', '*'))):
        manifest = os.path.join(aar, 'AndroidManifest.xml')
        if not os.path.exists(manifest):
            continue
        package = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
        if package not in packages and package != APP_PACKAGE and not package.endswith('.anchor'):
            packages.append(package)
        if os.path.isdir(os.path.join(aar, 'res')):
            dst = os.path.join(merged, os.path.basename(aar))
            copy_res(os.path.join(aar, 'res'), dst, macros)
            if os.path.isdir(dst):
                res_dirs.append(dst)

    gen = os.path.join(TARGET, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(ROOT, 'src/main/AndroidManifest.xml'),
           '-A', os.path.join(ROOT, 'src/main/assets'),
           '-I', FRAMEWORK, '-J', gen, '-F', os.path.join(TARGET, 'resources.ap_'),
           '--extra-packages', ':'.join(packages)]
    for res in res_dirs:
        cmd += ['-S', res]
    subprocess.run(cmd, check=True)

    # The app's own R is the committed one, whose ids res/values/public.xml keeps.
    os.remove(os.path.join(gen, *APP_PACKAGE.split('.'), 'R.java'))
    sources = glob.glob(os.path.join(gen, '**', 'R.java'), recursive=True)
    subprocess.run(['javac', '-nowarn', '-d', os.path.join(TARGET, 'classes')] + sources, check=True)

    config = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(ROOT, 'src/main/AndroidManifest.xml'))
        f.write('android_merged_assets=%s\n' % os.path.join(ROOT, 'src/main/assets'))
        f.write('android_resource_apk=%s\n' % os.path.join(TARGET, 'resources.ap_'))
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


if __name__ == '__main__':
    sys.exit(main())
