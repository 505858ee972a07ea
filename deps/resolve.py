#!/usr/bin/env python3
"""Writes deps/pom.xml: the app's whole dependency closure as one flat, pinned list.

Google's POMs name AARs without <type>aar</type> and pin exact ranges like [1.9.3], so Maven
can't resolve a Compose app by itself. This reads the POMs from Maven Central, takes the highest
version where requests differ (as Gradle does), applies the version constraints in the POMs'
dependencyManagement, and repeats until nothing changes. Each artifact is then declared with a
`*:*` exclusion; each AAR is declared as the jar deps/fetch.py unpacks from it, and listed in
deps/aars.txt. Run it again only when ROOTS changes.
"""
import os, re, sys, urllib.error, urllib.request, xml.etree.ElementTree as ET

REPO = 'https://repo.maven.apache.org/maven2'
CACHE = os.path.join(os.environ.get('TMPDIR', '/tmp'), 'ineck-poms')
HERE = os.path.dirname(os.path.abspath(__file__))

ROOTS = {'compile': '''
androidx.compose.runtime:runtime:1.7.6 androidx.compose.ui:ui:1.7.6 androidx.compose.foundation:foundation:1.7.6
androidx.compose.animation:animation:1.7.6 androidx.compose.material:material:1.7.6
androidx.compose.material:material-icons-extended:1.7.6 androidx.compose.ui:ui-tooling-preview:1.7.6
androidx.compose.material3:material3:1.2.1 androidx.constraintlayout:constraintlayout-compose:1.1.1
androidx.activity:activity-compose:1.9.3 androidx.appcompat:appcompat:1.7.0 androidx.core:core-ktx:1.13.1
androidx.annotation:annotation:1.9.1 androidx.camera:camera-core:1.5.3 androidx.camera:camera-camera2:1.5.3
androidx.camera:camera-lifecycle:1.5.3 androidx.camera:camera-view:1.5.3
androidx.lifecycle:lifecycle-viewmodel-compose:2.8.7 androidx.lifecycle:lifecycle-viewmodel-ktx:2.8.7
androidx.lifecycle:lifecycle-runtime-ktx:2.8.7 androidx.navigation:navigation-compose:2.8.5
androidx.hilt:hilt-navigation-compose:1.2.0 androidx.media3:media3-exoplayer:1.4.1 androidx.media3:media3-ui:1.4.1
androidx.media3:media3-common:1.4.1 androidx.room:room-runtime:2.8.4 androidx.room:room-ktx:2.8.4
com.google.android.gms:play-services-auth:20.7.0 com.google.accompanist:accompanist-pager:0.36.0
com.google.accompanist:accompanist-flowlayout:0.36.0 com.google.accompanist:accompanist-systemuicontroller:0.36.0
com.google.accompanist:accompanist-webview:0.36.0 com.google.dagger:hilt-android:2.57.2
io.coil-kt:coil-compose:2.7.0 com.airbnb.android:lottie-compose:6.5.2 com.auth0.android:auth0:2.10.2
com.tencent.mm.opensdk:wechat-sdk-android:6.8.0 no.nordicsemi.android:dfu:2.5.0
com.squareup.retrofit2:retrofit:2.9.0 com.squareup.retrofit2:converter-gson:2.9.0
com.squareup.okhttp3:okhttp:4.12.0 com.google.code.gson:gson:2.10.1 com.jakewharton.timber:timber:5.0.1
org.jetbrains.kotlinx:kotlinx-coroutines-android:1.8.1 org.jetbrains.kotlin:kotlin-parcelize-runtime:2.2.21
org.jetbrains.kotlin:kotlin-stdlib:2.2.21
''', 'test': '''
org.robolectric:robolectric:4.18.1 junit:junit:4.13.2 androidx.test:core:1.6.1 androidx.test.ext:junit:1.2.1
androidx.compose.ui:ui-test-junit4:1.7.6 androidx.compose.ui:ui-test-manifest:1.7.6
'''}
# Versions that win over any request.
FORCED = {'org.jetbrains.kotlin:kotlin-stdlib': '2.2.21', 'org.robolectric:nativeruntime-dist-compat': '1.0.19'}
# android-all is the provided android.jar; androidbrowserhelper (Auth0's Trusted Web Activity launcher) is not served.
# Groups Gradle keeps at one version through the constraints in their module metadata.
ALIGNED = ('androidx.lifecycle', 'androidx.navigation', 'androidx.room', 'androidx.media3')
SKIP = re.compile(r'^(org\.robolectric:android-all|com\.google\.androidbrowserhelper:)')


def vkey(v):
    parts = re.split(r'[.\-]', v)
    out = []
    for p in parts:
        if p.isdigit():
            out.append((2, int(p), ''))
        else:
            m = re.match(r'(alpha|beta|rc|m)(\d*)$', p.lower())
            out.append((0, int(m.group(2) or 0), m.group(1)) if m else (1, 0, p))
    return out + [(1, 0, '')]


def fetch(g, a, v, ext='pom'):
    path = os.path.join(CACHE, g, a, v, f'{a}-{v}.{ext}')
    if not os.path.exists(path):
        os.makedirs(os.path.dirname(path), exist_ok=True)
        url = f"{REPO}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.{ext}"
        with urllib.request.urlopen(url) as r, open(path, 'wb') as f:
            f.write(r.read())
    return path


SERVED = {}


def served(g, a, v):
    """v, or the nearest version the registry serves (the next higher first): it serves only part of each library."""
    if (g, a, v) not in SERVED:
        try:
            fetch(g, a, v)
            SERVED[(g, a, v)] = v
        except urllib.error.HTTPError:
            with urllib.request.urlopen(f"{REPO}/{g.replace('.', '/')}/{a}/maven-metadata.xml") as r:
                listed = [e.text for e in ET.fromstring(r.read()).iter('version')]
            higher = sorted((x for x in listed if vkey(x) > vkey(v)), key=vkey)
            lower = sorted((x for x in listed if vkey(x) < vkey(v)), key=vkey, reverse=True)
            SERVED[(g, a, v)] = None
            for x in higher + lower:
                try:
                    fetch(g, a, x)
                    SERVED[(g, a, v)] = x
                    print(f'{g}:{a}: {v} is not served, took {x}', file=sys.stderr)
                    break
                except urllib.error.HTTPError:
                    pass
    return SERVED[(g, a, v)]


def strip(tree):
    for el in tree.iter():
        el.tag = el.tag.split('}')[-1]
    return tree


MODELS = {}


def model(g, a, v):
    """(packaging, properties, managed {ga: v}, dependencies [(g, a, v, scope, optional)])"""
    key = (g, a, v)
    if key in MODELS:
        return MODELS[key]
    root = strip(ET.parse(fetch(g, a, v)).getroot())
    props, managed = {}, {}
    parent = root.find('parent')
    if parent is not None:
        pg, pa, pv = (parent.findtext(t) for t in ('groupId', 'artifactId', 'version'))
        _, pprops, pman, _ = model(pg, pa, pv)
        props.update(pprops)
        managed.update(pman)
    props.update({'project.groupId': g, 'project.version': v, 'pom.version': v, 'version': v,
                  'project.artifactId': a, 'groupId': g})
    for p in root.findall('properties/*'):
        props[p.tag] = (p.text or '').strip()

    def sub(s):
        for _ in range(5):
            s = re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s or '')
        return s.strip()

    for d in root.findall('dependencyManagement/dependencies/dependency'):
        dg, da, dv = sub(d.findtext('groupId')), sub(d.findtext('artifactId')), sub(d.findtext('version'))
        if d.findtext('scope') == 'import':
            managed.update(model(dg, da, dv)[2])
        else:
            managed[f'{dg}:{da}'] = dv
    deps = []
    for d in root.findall('dependencies/dependency'):
        dg, da = sub(d.findtext('groupId')), sub(d.findtext('artifactId'))
        dv = sub(d.findtext('version')) or managed.get(f'{dg}:{da}', '')
        m = re.match(r'^\[([^,\]]+)\]$', dv) or re.match(r'^[\[(]([^,]+),', dv)
        if m:
            dv = m.group(1)
        deps.append((dg, da, dv, d.findtext('scope') or 'compile', d.findtext('optional') == 'true'))
    MODELS[key] = (root.findtext('packaging') or 'jar', props, managed, deps)
    return MODELS[key]


def own_constraints(g, a, v):
    root = strip(ET.parse(fetch(g, a, v)).getroot())
    return {f"{d.findtext('groupId')}:{d.findtext('artifactId')}": d.findtext('version')
            for d in root.findall('dependencyManagement/dependencies/dependency')
            if d.findtext('scope') != 'import' and d.findtext('version') and '$' not in d.findtext('version')}


def resolve():
    roots = {}
    for scope, text in ROOTS.items():
        for c in text.split():
            g, a, v = c.split(':')
            roots[f'{g}:{a}'] = (v, scope)
    selected = {ga: v for ga, (v, _) in roots.items()}
    while True:
        requests, scopes, seen, edges = {}, {}, set(), {}
        todo = [(ga, roots[ga][1]) for ga in roots]
        while todo:
            ga, scope = todo.pop()
            if (ga, scope) in seen or SKIP.match(ga):
                continue
            seen.add((ga, scope))
            if scopes.get(ga) != 'compile':
                scopes[ga] = scope
            g, a = ga.split(':')
            for dg, da, dv, dscope, optional in model(g, a, selected[ga])[3]:
                if dscope not in ('compile', 'runtime') or optional or not dv:
                    continue
                dga, dv = f'{dg}:{da}', served(dg, da, dv)
                edges.setdefault(ga, set()).add(dga)
                requests.setdefault(dga, set()).add(dv)
                selected.setdefault(dga, dv)
                todo.append((dga, scope))
        constraints = {}
        for ga in scopes:
            g, a = ga.split(':')
            for cga, cv in own_constraints(g, a, selected[ga]).items():
                if cga in scopes:
                    constraints.setdefault(cga, set()).add(served(*cga.split(':'), cv))
        changed = False
        for ga in scopes:
            cands = requests.get(ga, set()) | constraints.get(ga, set()) | {selected[ga]}
            if ga in roots:
                cands.add(roots[ga][0])
            best = FORCED.get(ga) or max(cands, key=vkey)
            if ga.endswith('-android') and ga[:-8] in selected:  # a multiplatform library's variant follows its root
                best = max(best, selected[ga[:-8]], key=vkey)
            if best != selected[ga]:
                selected[ga], changed = best, True
        for ga in list(selected):
            if ga.endswith('-android') and ga[:-8] in scopes and ga in scopes:
                if vkey(selected[ga]) > vkey(selected[ga[:-8]]):
                    selected[ga[:-8]], changed = selected[ga], True
        for group in ALIGNED:
            top = max((selected[ga] for ga in scopes if ga.startswith(group + ':')), key=vkey, default=None)
            for ga in scopes:
                if ga.startswith(group + ':') and selected[ga] != top and served(*ga.split(':'), top) == top:
                    selected[ga], changed = top, True
        if not changed:
            order = []  # dependents before their dependencies, as aapt takes resource folders

            def visit(ga):
                if ga not in order:
                    order.append(ga)  # marks it; moved to its post-order place below
                    for d in sorted(edges.get(ga, ())):
                        visit(d)
                    order.remove(ga)
                    order.append(ga)
            for ga in sorted(scopes):
                visit(ga)
            order.reverse()
            ranks = {ga: i for i, ga in enumerate(order)}
            return {ga: (selected[ga], scopes[ga]) for ga in sorted(scopes)}, ranks


def main():
    closure, ranks = resolve()
    lines, aars = [], []
    for ga, (v, scope) in closure.items():
        g, a = ga.split(':')
        packaging = model(g, a, v)[0]
        if packaging == 'pom':
            continue
        if packaging == 'aar':
            aars.append(f'{g}:{a}:{v}')
        s = '' if scope == 'compile' else f'<scope>{scope}</scope>'
        lines.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{s}'
                     f'<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
    with open(os.path.join(HERE, 'pom.xml'), 'w') as f:
        f.write(f'''<?xml version="1.0" encoding="UTF-8"?>
<!-- Generated by deps/resolve.py: the app's dependency closure, flat and pinned. Parent of app/pom.xml. -->
<project xmlns="http://maven.apache.org/POM/4.0.0">
  <modelVersion>4.0.0</modelVersion>
  <groupId>org.velsaren.ineck</groupId>
  <artifactId>ineck-deps</artifactId>
  <version>1.0</version>
  <packaging>pom</packaging>
  <dependencies>
{chr(10).join(lines)}
  </dependencies>
</project>
''')
    aars.sort(key=lambda c: ranks[c.rsplit(':', 1)[0]])
    with open(os.path.join(HERE, 'aars.txt'), 'w') as f:
        f.write('\n'.join(aars) + '\n')
    print(f'{len(lines)} artifacts, {len(aars)} AARs', file=sys.stderr)


if __name__ == '__main__':
    main()
