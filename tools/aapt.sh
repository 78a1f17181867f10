#!/usr/bin/env bash
# generate-sources: AARs (copied to target/aars) -> classes, aapt v1 R.java + resources.ap_, test_config
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}; OUT=$T/classes; GEN=$T/generated-sources/r
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p "$OUT" "$GEN" $T/aar
res=(); pkgs=()
for a in $T/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
    rm -rf "$d"; unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$OUT"; fi; done
    if [ -d "$d/res" ]; then  # make aapt2-era resources acceptable to aapt v1 / API 29
      find "$d/res" -maxdepth 1 -type d -regextype egrep -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?' -exec rm -rf {} +
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's/<id name=/<item type="id" name=/g
        s/<attr format="[^"]*" (name="android:)/<attr \1/g
        s/<dimen name="([^"]*)">([0-9.]+%)<\/dimen>/<item name="\1" type="dimen" format="fraction">\2<\/item>/g' {} +
      find "$d/res" -name '*.xml' -exec sed -i -E 's/<attr name="android:lStar" *\/>/<attr name="android_lStar" format="float"\/>/
        s/ android:lStar="[^"]*"//g' {} +
      find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    fi
  fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ] && [ -s "$d/R.txt" ]; then pkgs+=("$p:$d/R.txt"); fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -A src/main/assets -I "$FW" -J "$GEN" --output-text-symbols $T \
  --min-sdk-version 21 --target-sdk-version 34 -F $T/resources.ap_
for e in "${pkgs[@]}"; do  # library R classes
  p=${e%%:*}; mkdir -p "$GEN/${p//.//}"
  awk -v pkg="$p" -f tools/lib-r.awk $T/R.txt "${e#*:}" > "$GEN/${p//.//}/R.java"
done
mkdir -p $OUT/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' \
  "$(cd $T && pwd)/resources.ap_" "$PWD/src/main/AndroidManifest.xml" com.bribedex.sejongbus > $OUT/com/android/tools/test_config.properties
