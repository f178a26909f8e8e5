#!/bin/bash
# Called by Maven (antrun). Needs the Debian packages unzip and aapt (and perl, always there).
#   android-prep.sh explode <android-libs/target>
#       unzip every AAR that maven-dependency-plugin copied to <t>/aar-files into <t>/aar/<g.a-v>/,
#       rewrite aapt2-only res syntax for aapt (v1), and unzip its classes.jar + libs/*.jar into <t>/classes
#   android-prep.sh aapt <android-libs/target> <src/main>
#       aapt: app res (src/main/res) + every AAR's res -> R.java for the app package and for every
#       library package (--extra-packages, same ids), and <app/target>/resources.ap_ for Robolectric
set -euo pipefail
MODE=$1; T=$2

# Rewrite aapt2-only syntax that Android 10's aapt (v1) rejects:
#  <id name="x"/>                       -> <item type="id" name="x"/>     (activity, lifecycle, savedstate)
#  <attr format=".." name="android:x"/> -> <attr name="android:x"/>       (constraintlayout: "already defined")
#  <dimen name="x">30%</dimen>          -> <item type="dimen" format="fraction">  (material: "Fraction types not allowed")
#  "@id/x" in layouts                   -> "@+id/x"                       (material: forward references)
#  <macro name="m">v</macro>            -> every @macro/m inlined as v, macro dropped (material >= 1.6)
fix_res() {
  local res=$1
  ls "$res"/values*/*.xml >/dev/null 2>&1 || return 0
  for f in "$res"/layout*/*.xml; do [ -e "$f" ] && perl -pi -e 's{"\@id/}{"\@+id/}g' "$f"; done
  perl -0pi -e 's{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
                s{<dimen name="([^"]+)">([0-9.]+%p?)</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
                s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
                s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g' "$res"/values*/*.xml
  if grep -q '<macro ' "$res"/values/*.xml 2>/dev/null; then
    perl -e '
      my %m; for my $f (glob("$ARGV[0]/values/*.xml")) { local $/; open my $h,"<",$f; my $t=<$h>;
        while ($t =~ m{<macro name="([^"]+)">([^<]*)</macro>}g) { $m{$1}=$2 } }
      for my $f (glob("$ARGV[0]/*/*.xml")) { local $/; open my $h,"<",$f; my $t=<$h>; close $h; my $o=$t;
        for (1..5) { $t =~ s{\@macro/([A-Za-z0-9_]+)}{exists $m{$1} ? $m{$1} : "\@macro/$1"}ge }
        $t =~ s{\s*<macro name="[^"]+">[^<]*</macro>}{}g;
        if ($t ne $o) { open $h,">",$f; print $h $t; close $h } }' "$res"
  fi
}

if [ "$MODE" = explode ]; then
  # start clean every time (~2 s): no stale classes or res of an older library version
  rm -rf "$T/aar" "$T/classes"
  mkdir -p "$T/classes" "$T/aar" "$T/jetified"
  # Jetifier: AARs (not androidx/google ones) whose classes still name android.support.* are rewritten
  # to androidx.* first (AGP does this with android.enableJetifier=true)
  jet=()
  for aar in "$T"/aar-files/*.aar; do
    case $(basename "$aar") in androidx.*|com.google.*|com.android.*) continue;; esac
    tmp=$(mktemp -d); unzip -qo "$aar" classes.jar -d "$tmp" 2>/dev/null || true
    if [ -f "$tmp/classes.jar" ] && [ "$(unzip -p "$tmp/classes.jar" | grep -ac 'android/support/')" != 0 ]; then
      jet+=("$aar" "$T/jetified/$(basename "$aar")")
    fi
    rm -rf "$tmp"
  done
  if [ ${#jet[@]} -gt 0 ]; then
    java -cp "$(cat "$T/jetifier.classpath")" "$(dirname "$0")/Jetify.java" "${jet[@]}"
    for ((i = 0; i < ${#jet[@]}; i += 2)); do mv "${jet[i+1]}" "${jet[i]}"; done
    echo "android-prep jetified: $((${#jet[@]} / 2)) AARs"
  fi
  for aar in "$T"/aar-files/*.aar; do
    d=$T/aar/$(basename "$aar" .aar)
    mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    if [ -d "$d/res" ]; then fix_res "$d/res"; fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      # exit 11 = the excluded name was not in the jar
      if [ -e "$j" ]; then unzip -qq -o "$j" -d "$T/classes" -x META-INF/MANIFEST.MF 2>/dev/null || [ $? -eq 11 ]; fi
    done
  done
  echo "android-prep explode: $(ls "$T"/aar-files/*.aar | wc -l) AARs"
  exit 0
fi

# MODE=aapt: T = android-libs/target (holds aar/ and fw/), SRC = src/main
SRC=$3
LIBS=$T
FW=${AAPT_FRAMEWORK:-$T/fw/android-all-aapt.jar}   # alt: /usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN"
args=(-S "$SRC/res")          # app first = highest priority
pkgs=()
for d in "$LIBS"/aar/*/; do
  d=${d%/}
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    args+=(-S "$d/res"); pkgs+=("$pkg")
  elif [ -s "$d/R.txt" ]; then
    pkgs+=("$pkg")
  fi
done
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$SRC/AndroidManifest.xml" | head -1)
if [ -d "$SRC/assets" ]; then args+=(-A "$SRC/assets"); fi
aapt package -f -m --auto-add-overlay --no-crunch \
  --min-sdk-version 21 --target-sdk-version 34 \
  -M "$SRC/AndroidManifest.xml" \
  "${args[@]}" \
  -I "$FW" \
  -J "$GEN" \
  -F "$T/resources.ap_"
cp "$SRC/AndroidManifest.xml" "$T/AndroidManifest.xml"
# R.java for every library package: aapt --extra-packages writes the SAME file with another package line
# (13 s for 57 packages); copying it with sed is instant. aapt's javadoc is dropped: 2.8 MB -> 0.6 MB each.
APP_R=$GEN/${APP_PKG//.//}/R.java
perl -0pi -e 's{/\*.*?\*/}{}gs; s{\n\s*\n}{\n}g' "$APP_R"
for pkg in "${pkgs[@]}"; do
  [ "$pkg" = "$APP_PKG" ] && continue
  mkdir -p "$GEN/${pkg//.//}"
  sed "s/^package $APP_PKG;/package $pkg;/" "$APP_R" > "$GEN/${pkg//.//}/R.java"
done
echo "android-prep aapt: R.java for $APP_PKG + ${#pkgs[@]} library packages, $(unzip -l "$T/resources.ap_" | tail -1)"
