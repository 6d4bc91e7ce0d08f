#!/bin/bash
# Recomputes pom.xml's excludes list: every first-commit or new source under src/main/java that does not compile
# (with everything else that compiles) is excluded. Run from inside a checkout, after `mvn -q generate-sources`
# (for R). Usage: build/excludes.sh [--dry]   (with --dry the pom is left as it is). Tests that do not compile against
# what does are listed between TEST-EXCLUDES-BEGIN and -END. The list ends once every file compiles.
set -e
top=$(git rev-parse --show-toplevel); cd "$top"
tmp=$(mktemp -d /tmp/excl.XXXX)
[ -f target/cp.txt ] || mvn -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=compile >/dev/null
aars=$(ls target/aars/*/classes.jar | tr "\n" ":")
CP="$(cat target/cp.txt):$aars"
extra=""; [ -d stubs/sdk/java ] && extra="stubs/sdk/java"
find src/main/java $extra -name '*.java' | sort > $tmp/ok.txt
find target/generated-sources/r -name '*.java' > $tmp/gen.txt
: > $tmp/excluded.txt
for i in $(seq 1 60); do
  rm -rf $tmp/out; mkdir -p $tmp/out
  javac -d $tmp/out -cp "$CP" -proc:none -nowarn -Xmaxerrs 100000 -encoding UTF-8 --release 17 @$tmp/ok.txt @$tmp/gen.txt > $tmp/err.txt 2>&1 || true
  grep -oE '^(src/main/java|stubs/sdk/java)/[^:]+\.java' $tmp/err.txt | sort -u > $tmp/bad.txt
  if [ ! -s $tmp/bad.txt ] && grep -q 'error' $tmp/err.txt; then echo "javac failed:"; head -20 $tmp/err.txt; exit 1; fi
  n=$(wc -l < $tmp/bad.txt); [ "$n" = 0 ] && break
  cat $tmp/bad.txt >> $tmp/excluded.txt
  comm -23 $tmp/ok.txt $tmp/bad.txt > $tmp/ok2.txt; mv $tmp/ok2.txt $tmp/ok.txt
done
sort -o $tmp/excluded.txt $tmp/excluded.txt
echo "compiles: $(wc -l < $tmp/ok.txt)  excluded: $(wc -l < $tmp/excluded.txt)   (work files in $tmp)"
grep -v '^src/main/java' $tmp/excluded.txt && echo "^ stubs files that fail" || true
if [ "${1:-}" != "--dry" ]; then
python3 - "$tmp/excluded.txt" <<'PY'
import sys
ex=[l.strip().replace('src/main/java/','').replace('stubs/sdk/java/','') for l in open(sys.argv[1]) if l.startswith(('src/main/java/','stubs/sdk/java/'))]
s=open('pom.xml').read()
a='<!-- EXCLUDES-BEGIN -->'; b='                        <!-- EXCLUDES-END -->'
i=s.index(a)+len(a); j=s.index(b)
block=''.join('\n                        <exclude>%s</exclude>'%e for e in ex)
s=s[:i]+block+'\n'+s[j:]
open('pom.xml','w').write(s)
PY
fi
# tests: those that don't compile against what compiles of main are left out too
[ -f target/cptest.txt ] || mvn -q dependency:build-classpath -Dmdep.outputFile=target/cptest.txt -Dmdep.includeScope=test >/dev/null
TCP="$(cat target/cptest.txt):$aars:$tmp/out"
find src/test/java stubs/server/java -name '*.java' 2>/dev/null | sort > $tmp/tok.txt
: > $tmp/texcluded.txt
for i in $(seq 1 20); do
  [ -s $tmp/tok.txt ] || break
  rm -rf $tmp/tout; mkdir -p $tmp/tout
  javac -d $tmp/tout -cp "$TCP" -proc:none -nowarn -Xmaxerrs 100000 -encoding UTF-8 --release 17 @$tmp/tok.txt > $tmp/terr.txt 2>&1 || true
  grep -oE '^(src/test/java|stubs/server/java)/[^:]+\.java' $tmp/terr.txt | sort -u > $tmp/tbad.txt
  n=$(wc -l < $tmp/tbad.txt); [ "$n" = 0 ] && break
  cat $tmp/tbad.txt >> $tmp/texcluded.txt
  comm -23 $tmp/tok.txt $tmp/tbad.txt > $tmp/tok2.txt; mv $tmp/tok2.txt $tmp/tok.txt
done
echo "tests compiling: $(wc -l < $tmp/tok.txt)  tests left out: $(wc -l < $tmp/texcluded.txt)"
cat $tmp/texcluded.txt
if [ "${1:-}" != "--dry" ]; then
python3 - "$tmp/texcluded.txt" <<'PY'
import sys
ex=[l.strip().replace('src/test/java/','') for l in open(sys.argv[1]) if l.startswith('src/test/java/')]
s=open('pom.xml').read()
a='<!-- TEST-EXCLUDES-BEGIN -->'; b='                        <!-- TEST-EXCLUDES-END -->'
i=s.index(a)+len(a); j=s.index(b)
block=''.join('\n                        <testExclude>%s</testExclude>'%e for e in ex)
s=s[:i]+block+'\n'+s[j:]
open('pom.xml','w').write(s)
PY
fi
