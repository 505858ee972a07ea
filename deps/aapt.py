#!/usr/bin/env python3
"""Builds the resources apk Robolectric reads, and every library's R class, with one aapt run.

The app's res/ comes first, then each AAR's res/ in deps/aars.txt order (dependents first).
Each library gets its own R class (androidx code reads e.g. androidx.compose.ui.R$id at run time);
the app keeps its committed R.java, so the R.java aapt writes for the app package is set aside.
Usage: aapt.py <local repository> <app src/main> <output folder>
"""
import os, re, subprocess, sys

HERE = os.path.dirname(os.path.abspath(__file__))
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def main():
    local, main_dir, out = sys.argv[1:4]
    res, packages = [os.path.join(main_dir, 'res')], []
    for line in open(os.path.join(HERE, 'aars.txt')):
        g, a, v = line.split()[0].split(':')
        aar = os.path.join(local, *g.split('.'), a, v, f'{a}-{v}-aar')
        package = re.search(r'package="([^"]+)"', open(os.path.join(aar, 'AndroidManifest.xml')).read()).group(1)
        if package not in packages:
            packages.append(package)
        if os.path.isdir(os.path.join(aar, 'res')):
            res.append(os.path.join(aar, 'res'))
    java = os.path.join(out, 'r')
    os.makedirs(java, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors', '-m', '-J', java,
           '-M', os.path.join(main_dir, 'AndroidManifest.xml'), '-I', FRAMEWORK,
           '-A', os.path.join(main_dir, 'assets'), '-F', os.path.join(out, 'resources.ap_'),
           '--extra-packages', ':'.join(packages)]
    for r in res:
        cmd += ['-S', r]
    subprocess.run(cmd, check=True)
    os.remove(os.path.join(java, 'org', 'velsaren', 'ineck', 'R.java'))


if __name__ == '__main__':
    main()
