#!/usr/bin/env bash
# The sources in the build: every file under src/main/java except those listed in tools/left-out.txt
# (one path a line, relative to src/main/java; a folder stands for all below it; # starts a comment).
# A third argument may name a file of paths to take in all the same (work in progress).
# They are linked into <target>/selected-java, the compiler's source root, so that javac can't reach a
# left-out file through -sourcepath.
set -euo pipefail
BASE=$1 OUT=$2 WIP=${3:-}
SRC=$BASE/src/main/java DEST=$OUT/selected-java
rm -rf "$DEST"; mkdir -p "$DEST"
cd "$SRC"
list() { sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$1" | { grep . || true; } | sed 's#/$##' | sort -u; }
list "$BASE/tools/left-out.txt" > "$OUT/left-out.list"
if [ -n "$WIP" ] && [ -f "$WIP" ]; then list "$WIP" > "$OUT/wip.list"; else : > "$OUT/wip.list"; fi
find . -name '*.java' | sed 's#^\./##' | sort | awk -v L="$OUT/left-out.list" -v W="$OUT/wip.list" '
  BEGIN { while ((getline p < L) > 0) skip[p] = 1; while ((getline p < W) > 0) take[p] = 1 }
  { keep = 1; n = split($0, a, "/"); q = ""
    for (i = 1; i <= n; i++) { q = (i == 1 ? a[1] : q "/" a[i]); if (q in take) break; if (q in skip) { keep = 0; break } }
    if (keep) print }' > "$OUT/selected.list"
while read -r f; do mkdir -p "$DEST/$(dirname "$f")"; ln -s "$SRC/$f" "$DEST/$f"; done < "$OUT/selected.list"
echo "select-sources.sh: $(wc -l < "$OUT/selected.list") of $(find . -name '*.java' | wc -l) sources in the build"
