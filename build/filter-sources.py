#!/usr/bin/env python3
"""Copy a source tree, leaving out the paths listed in the left-out list.

Usage: filter-sources.py <src-root> <left-out.txt> <out-dir> [<stubs-dir> <stubs-out-dir>]
The optional pair copies stubs/ less stubs/backend (the stand-in backend is compiled with the tests).
left-out.txt: one path per line, relative to the src root, then a tab and the reason; '#' starts a comment.
"""
import os, shutil, sys

src, listing, out = sys.argv[1:4]
left_out = set()
for line in open(listing, encoding='utf-8'):
    path = line.split('\t', 1)[0].strip()
    if path and not path.startswith('#'):
        left_out.add(path)
shutil.rmtree(out, ignore_errors=True)
kept = 0
for root, _, files in os.walk(src):
    for name in files:
        full = os.path.join(root, name)
        rel = os.path.relpath(full, src)
        if rel in left_out:
            continue
        dest = os.path.join(out, rel)
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        shutil.copy2(full, dest)
        kept += 1
print(f'filter-sources: {kept} files in the build, {len(left_out)} left out (build/left-out.txt)')
if len(sys.argv) > 5:
    stubs, stubs_out = sys.argv[4:6]
    shutil.rmtree(stubs_out, ignore_errors=True)
    shutil.copytree(stubs, stubs_out, ignore=lambda d, names: ['backend'] if os.path.samefile(d, stubs) else [])
