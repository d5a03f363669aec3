#!/bin/bash
# Copy the Android libraries of tools/android-libs.txt ("scope group:artifact:version:type") to
# target/aar/{compile,test}/ flat, without their dependencies (their POMs name AAR-only artifacts as
# jars); unzip the AARs, compile the app's and the AARs' resources with Debian's aapt (v1) into
# target/gg.ap_, and generate R.java for every library package that has resources. The generated
# app R is deleted: src/main/java/com/example/gg/R.java is committed and res/values/public.xml pins
# its ids.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; GEN=$T/generated-sources/r; FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T
{
  echo '<project><modelVersion>4.0.0</modelVersion><groupId>gg</groupId><artifactId>android-libs</artifactId><version>1</version><dependencies>'
  while read -r scope coords; do
    IFS=: read -r g a v t <<<"$coords"
    echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>$t</type><scope>$scope</scope><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
  done < tools/android-libs.txt
  echo '</dependencies></project>'
} > $T/android-libs.xml
mvn -q -B -f $T/android-libs.xml org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy-dependencies \
  -DoutputDirectory="$PWD/$T/aar" -Dmdep.useSubDirectoryPerScope=true
rm -rf "$GEN"; mkdir -p "$GEN"
for f in $T/aar/compile/*.aar $T/aar/test/*.aar; do
  d=${f%.aar}
  [ -d "$d" ] && [ "$d" -nt "$f" ] && continue
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
  if [ -d "$d/res" ]; then
    # aapt v1 rejects three things that AARs built by aapt2 contain:
    #  <id name="x"/> shorthand; format="..." on android: attrs inside <declare-styleable>
    #  ("Attribute android:alpha has already been defined"); and @id/x references to ids that a
    #  layout declares further down with @+id/x ("No resource found").
    find "$d/res" -path '*/values*/*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
  touch "$d"
done
# framework-res.apk is API 29; androidx.core declares <attr name="android:lStar"/> (API 31).
# A tiny extra "android" package (aapt -x) supplies it with its real id (android.R.attr.lStar).
X=$T/fwx; mkdir -p $X/res/values
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > $X/AndroidManifest.xml
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' > $X/res/values/attrs.xml
aapt package -f -x -M $X/AndroidManifest.xml -S $X/res -F $X/fwx.apk
res=(); pkgs=()
for d in $T/aar/compile/*/ $T/aar/test/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "${d}res")
  # a library needs its R class only if it has resources (non-empty R.txt)
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I $FW -I $X/fwx.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$GEN" -F $T/gg.ap_ 2>&1 | { grep -v -e 'entry index(1607) is beyond' -e 'entry count inconsistent' || true; }
[ -s $T/gg.ap_ ] || { echo "aapt failed" >&2; exit 1; }
rm -f "$GEN/com/example/gg/R.java"
# aapt's javadoc makes the 46 R.java files ~90 MB; without comments ~18 MB (javac: seconds)
find "$GEN" -name R.java -exec perl -0pi -e 's#/\*.*?\*/##gs; s#\n\s*\n#\n#g' {} +
echo "aapt: ${#pkgs[@]} library R classes, $(( ${#res[@]} / 2 )) AAR res dirs -> $T/gg.ap_"
