#!/usr/bin/env python3
"""Puts each AAR of deps/aars.txt in the local Maven repository as the jar deps/pom.xml declares.

Maven can't put an AAR on a classpath, so for each one this fetches the .aar, writes its classes.jar
beside it as <artifactId>-<version>.jar, and unpacks its resources and manifest into
<artifactId>-<version>-aar/ for aapt, rewritten into the forms aapt v1 reads.
Usage: fetch.py <local repository> [remote repository]
"""
import io, os, re, sys, urllib.request, zipfile

HERE = os.path.dirname(os.path.abspath(__file__))
# Attributes newer than the framework aapt links against (API 29): dropped from the resources.
NEW_ATTRS = re.compile(r'\s*android:(lStar|fontVariationSettings|ttcIndex|dialogCornerRadius|textFontWeight|'
                       r'windowLayoutInDisplayCutoutMode|fontProviderSystemFontFamily|allowClickWhenDisabled)="[^"]*"')


def rewrite(name, data):
    if not name.endswith('.xml'):
        return data
    text = data.decode('utf-8')
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<item name="android:(lStar|fontVariationSettings|ttcIndex|dialogCornerRadius|textFontWeight|'
                  r'windowLayoutInDisplayCutoutMode|fontProviderSystemFontFamily|allowClickWhenDisabled)"[^>]*>[^<]*</item>',
                  '', text)
    text = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', text)
    text = NEW_ATTRS.sub('', text)
    return text.encode('utf-8')


def main():
    local = sys.argv[1]
    remote = sys.argv[2] if len(sys.argv) > 2 else 'https://repo.maven.apache.org/maven2'
    for line in open(os.path.join(HERE, 'aars.txt')):
        g, a, v = line.split()[0].split(':')
        base = os.path.join(local, *g.split('.'), a, v, f'{a}-{v}')
        if os.path.exists(base + '.jar') and os.path.isdir(base + '-aar'):
            continue
        os.makedirs(os.path.dirname(base), exist_ok=True)
        if not os.path.exists(base + '.aar'):
            url = f"{remote}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.aar"
            with urllib.request.urlopen(url) as r:
                data = r.read()
            with open(base + '.aar', 'wb') as f:
                f.write(data)
        with zipfile.ZipFile(base + '.aar') as aar:
            out = base + '-aar'
            for name in aar.namelist():
                if name == 'AndroidManifest.xml' or (name.startswith(('res/', 'assets/')) and not name.endswith('/')):
                    path = os.path.join(out, name)
                    os.makedirs(os.path.dirname(path), exist_ok=True)
                    with open(path, 'wb') as f:
                        f.write(rewrite(name, aar.read(name)) if name.startswith('res/') else aar.read(name))
            os.makedirs(out, exist_ok=True)
            if 'classes.jar' in aar.namelist():
                classes = aar.read('classes.jar')
            else:
                buf = io.BytesIO()
                zipfile.ZipFile(buf, 'w').close()
                classes = buf.getvalue()
            with open(base + '.jar.part', 'wb') as f:
                f.write(classes)
            os.replace(base + '.jar.part', base + '.jar')
        print(f'unpacked {g}:{a}:{v}')


if __name__ == '__main__':
    main()
