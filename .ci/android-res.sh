#!/bin/bash
# Run by Maven (generate-sources) after dependency:copy-dependencies put every AAR in target/aars/<scope>/<groupId>.<artifactId>.aar
# 1) each AAR's classes.jar + libs/*.jar -> target/classes (target/test-classes for test-scope AARs)
# 2) aapt (Debian): R.java for the app, for every AAR package that has an R.txt and for androidsvg (its jar has no R;
#    res/values/attrs.xml holds its styleable), plus target/resources.ap_ for Robolectric
#    with the assets of target/assets: src/main/assets plus src/main/demo-package zipped (entries at the zip root)
set -euo pipefail
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FW ] || { echo "needs: apt-get install -y aapt android-framework-res" >&2; exit 1; }
T=target; res=(); pkgs=()
for aar in $T/aars/*/*.aar; do
  [ -f "$aar" ] || continue
  scope=$(basename "$(dirname "$aar")"); out=$T/classes; [ $scope = test ] && out=$T/test-classes
  d=$T/aars-x/$scope/$(basename "$aar" .aar)
  rm -rf "$d"; mkdir -p "$d" $out; unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $out; fi
  done
  if [ $scope != test ]; then
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
  fi
done
mkdir -p $T/generated-sources/r
rm -rf $T/assets; mkdir -p $T/assets
if [ -d src/main/assets ]; then cp -r src/main/assets/. $T/assets/; fi
jar cfM $T/assets/a330demoa330neo.zip -C src/main/demo-package .
# on a name clash the first -S wins, so the app's res comes first
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  $([ -d src/main/res ] && echo -S src/main/res) "${res[@]}" -A $T/assets \
  -I $FW --extra-packages "$(IFS=:; echo "${pkgs[*]}"):com.briviza.srm4m.frontend_android:com.caverock.androidsvg" -J $T/generated-sources/r -F $T/resources.ap_
