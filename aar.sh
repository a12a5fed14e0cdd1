#!/bin/bash
# Run by exec-maven-plugin (generate-sources) after maven-dependency-plugin:build-classpath
# wrote the resolved AAR files to target/aar-main.txt and target/aar-test.txt.
#  1. classes.jar (+ libs/*.jar) of each AAR -> target/classes (test-only AARs -> target/test-classes)
#  2. aapt2: app res + every AAR's res, against Debian's framework-res.apk (API 29)
#     -> target/resources.ap_ (for Robolectric) + R.java for the app and every AAR package
set -euo pipefail
T=$1
FW=/usr/share/android-framework-res/framework-res.apk
X=$T/aar
rm -rf "$T/generated-sources/r"
mkdir -p "$X" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

unpack() { # $1 = .aar, $2 = where its classes go; sets $d. Done once per AAR and target folder.
  d=$X/$(basename "$1" .aar)
  [ -f "$d/.unpacked" ] && [ -f "$2/.aar-$(basename "$1")" ] && return
  rm -rf "$d"
  unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
  done
  if [ -d "$d/res" ]; then aapt2 compile --dir "$d/res" -o "$d/res.zip"; fi
  touch "$d/.unpacked" "$2/.aar-$(basename "$1")"
}
res=(); pkgs=()
for a in $(tr ':' ' ' < "$T/aar-main.txt"); do
  unpack "$a" "$T/classes"
  if [ -d "$d/res" ]; then
    res+=(-R "$d/res.zip")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done
for a in $(tr ':' ' ' < "$T/aar-test.txt"); do # test-only AARs (androidx.test:monitor, ...)
  grep -qF "$a" "$T/aar-main.txt" || unpack "$a" "$T/test-classes"
done

# framework-res.apk (API 29) lacks the API 31 attrs that androidx.core >= 1.7 (lStar) and
# core-splashscreen (windowSplashScreen*) use. Declare them with their real ids in a stub "android"
# package (aapt1 -x = package id 0x01), passed as a 2nd -I.
mkdir -p "$X/stub/res/values"
echo '<manifest package="android"/>' > "$X/stub/AndroidManifest.xml"
attrs=""
for a in lStar:float:0x01010647 windowSplashScreenBackground:color:0x0101062c \
         windowSplashScreenAnimatedIcon:reference:0x0101062d windowSplashScreenAnimationDuration:integer:0x0101062e \
         windowSplashScreenIconBackgroundColor:color:0x01010630; do
  IFS=: read -r n f i <<< "$a"
  attrs+="<attr name=\"$n\" format=\"$f\"/><public type=\"attr\" name=\"$n\" id=\"$i\"/>"
done
echo "<resources>$attrs</resources>" > "$X/stub/res/values/public.xml"
aapt package -f -x -M "$X/stub/AndroidManifest.xml" -S "$X/stub/res" -F "$X/android-stub.apk"

aapt2 compile --dir src/main/res -o "$X/app-res.zip"
aapt2 link -I "$FW" -I "$X/android-stub.apk" --manifest src/main/AndroidManifest.xml \
  --auto-add-overlay "${res[@]}" "$X/app-res.zip" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
  --java "$T/generated-sources/r" -o "$T/resources.ap_"
