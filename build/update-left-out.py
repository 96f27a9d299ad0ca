#!/usr/bin/env python3
"""Rewrites build/left-out.txt: compiles src/main/java less the left-out list (+ stubs/ less
stubs/backend, + R from aapt) with kotlinc then javac, no kapt, and leaves out every file with an
error until the rest compiles. With --fresh it starts from an empty list (entries whose reason starts
with "stands twice" are kept). Files that only fail on names that kapt generates (DaggerAppComponent,
X_Factory) must be checked with mvn.
Before: mvn -B install -DskipTests -pl android-libs && mvn -B -pl app generate-sources
        mvn -B -q -pl app dependency:build-classpath -Dmdep.includeScope=compile -Dmdep.outputFile=target/classpath.txt   (in the module: app/target/classpath.txt)
usage: python3 build/update-left-out.py . [--fresh] [--rounds N]"""
import os, re, subprocess, sys, shutil, glob, time
W = os.path.abspath(sys.argv[1]); fresh = '--fresh' in sys.argv
rounds = int(sys.argv[sys.argv.index('--rounds')+1]) if '--rounds' in sys.argv else 60
SRC = W + '/src/main/java'; STUBS = W + '/stubs'; LO = W + '/build/left-out.txt'
if '--report' in sys.argv: LO = '/tmp/iter-' + os.path.basename(W) + '-left-out.txt'
RGEN = os.environ.get('RGEN', W + '/app/target/generated-sources/aapt')
T = '/tmp/iter-' + os.path.basename(W); CP = ':'.join(p for p in open(W + '/app/target/classpath.txt').read().strip().split(':') if not p.endswith('.aar'))
HEADER = '# Sources that the build leaves out: a path under src/main/java, a tab, why.\n'

def read_lo():
    d = {}
    if os.path.exists(LO):
        for l in open(LO):
            if l.startswith('#') or not l.strip(): continue
            p, _, r = l.rstrip('\n').partition('\t'); d[p] = r
    return d

def _main_lo():
    d = {}
    for l in open(W + '/build/left-out.txt'):
        if l.startswith('#') or not l.strip(): continue
        p, _, r = l.rstrip('\n').partition('\t'); d[p] = r
    return d

def write_lo(d):
    with open(LO, 'w') as f:
        f.write(HEADER)
        for p in sorted(d): f.write(f'{p}\t{d[p]}\n')

def clean(msg):
    msg = msg.replace(T + '/src/', '').strip()
    return re.sub(r'\s+', ' ', msg)[:200]

lo = {} if fresh else read_lo()
if fresh:  # entries that stand twice are kept by hand
    lo = {p: r for p, r in read_lo().items() if r.startswith('stands twice')}
    if '--report' in sys.argv:
        lo = {p: r for p, r in _main_lo().items() if r.startswith('stands twice')}
for rnd in range(rounds):
    shutil.rmtree(T, ignore_errors=True); os.makedirs(T)
    subprocess.run(['python3', W + '/build/filter-sources.py', SRC, '/dev/stdin', T + '/src'],
                   input=''.join(p + '\n' for p in lo), text=True, check=True, capture_output=True)
    if os.path.isdir(STUBS):
        shutil.copytree(STUBS, T + '/stubs', ignore=lambda d, names: ['backend'] if os.path.samefile(d, STUBS) else [])
    roots = [T + '/src', RGEN] + ([T + '/stubs'] if os.path.isdir(STUBS) else [])
    t0 = time.time()
    r = subprocess.run([W + '/build/kotlinc.sh', '-d', T + '/kout', '-cp', CP, '-nowarn'] + roots,
                       capture_output=True, text=True, env=dict(os.environ, KOTLINC_JAVA_OPTS=os.environ.get('KOTLINC_JAVA_OPTS', '-Xmx8g')))
    out = r.stdout + r.stderr
    errs = {}
    other = []
    for m in re.finditer(r'^(/\S+?\.kts?):(\d+):(\d+): error: (.*)$', out, re.M):
        path, msg = m.group(1), m.group(4)
        if path.startswith(T + '/src/'):
            rel = path[len(T + '/src/'):]
            errs.setdefault(rel, f'kotlinc: {clean(msg)} (line {m.group(2)})')
        else:
            other.append(m.group(0))
    if r.returncode != 0 and not errs:
        print(out[-3000:]); print('kotlinc failed without src errors'); break
    print(f'round {rnd}: kotlinc {time.time()-t0:.0f}s, {len(errs)} files with errors, {len(other)} other errors', flush=True)
    for o in other[:20]: print('  OTHER', o[:300])
    if errs:
        lo.update(errs); write_lo(lo); continue
    # javac
    jfiles = [f for root in roots for f in glob.glob(root + '/**/*.java', recursive=True)]
    open(T + '/jfiles', 'w').write('\n'.join(jfiles))
    t0 = time.time()
    r = subprocess.run(['javac', '-J-Xmx' + os.environ.get('JAVAC_MX', '6g'), '-proc:none', '-nowarn', '-Xmaxerrs', '100000', '-encoding', 'UTF-8',
                        '-d', T + '/jout', '-cp', CP + ':' + T + '/kout', '@' + T + '/jfiles'],
                       capture_output=True, text=True)
    out = r.stdout + r.stderr
    errs = {}
    for m in re.finditer(r'^(\S+\.java):(\d+): error: (.*)$((?:\n(?!\S+\.java:\d+: ).*){0,4})', out, re.M):
        path = m.group(1)
        sym = re.search(r'symbol:\s+(.*)', m.group(4))
        if path.startswith(T + '/src/'):
            rel = path[len(T + '/src/'):]
            errs.setdefault(rel, f'javac: {clean(m.group(3))}{" (" + clean(sym.group(1)) + ")" if sym else ""} (line {m.group(2)})')
        else:
            other.append(m.group(0))
    print(f'round {rnd}: javac {time.time()-t0:.0f}s, {len(errs)} files with errors', flush=True)
    for o in other[:20]: print('  OTHER', o[:300])
    if r.returncode != 0 and not errs:
        print(out[-3000:]); print('javac failed without src errors'); break
    if not errs:
        print('GREEN', len(lo), 'left out'); break
    lo.update(errs); write_lo(lo)
write_lo(lo)
