#!/usr/bin/env bash
# Unpacks the AARs Maven copied (classes onto the class path) and makes R.java with Debian's aapt.
set -euo pipefail
out=$1; cd "$(dirname "$0")/.."
for dir in aar aar-test; do
  dest=$out/classes; [ "$dir" = aar-test ] && dest=$out/aar-test-classes
  mkdir -p "$dest"
  for f in "$out/$dir"/*.aar; do
    [ -e "$f" ] || continue
    x=${f%.aar}
    [ -d "$x" ] || unzip -qo "$f" -d "$x"
    for j in "$x/classes.jar" "$x"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -qo "$j" -x 'META-INF/*' -d "$dest" >/dev/null 2>&1 || true; fi
    done
  done
done
# library resources: a library before the libraries it depends on
res=()
for l in com.android.support.design com.android.support.appcompat-v7 com.android.support.recyclerview-v7 \
  com.android.support.cardview-v7 com.android.support.transition com.android.support.coordinatorlayout \
  com.android.support.swiperefreshlayout com.android.support.drawerlayout com.android.support.viewpager \
  com.android.support.support-media-compat com.android.support.support-compat com.android.support.support-core-ui \
  com.github.bumptech.glide.glide; do
  if [ -n "$(ls -A "$out/aar/$l/res" 2>/dev/null)" ]; then res+=(-S "$out/aar/$l/res"); fi
done
mkdir -p "$out/generated-sources/r" src/main/assets
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages android.support.design:android.support.v7.appcompat:android.support.v7.recyclerview:android.support.v7.cardview:android.support.transition:android.support.coordinatorlayout:android.support.mediacompat:android.support.compat:com.bumptech.glide:com.lenovo.productupload \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
# the committed com.lenovo.smart.retailer.Manifest stays
rm -f "$out/generated-sources/r/com/lenovo/smart/retailer/Manifest.java"
