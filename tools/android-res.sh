#!/usr/bin/env bash
# Android AAR + resource steps for the Maven build (called from maven-antrun-plugin).
#   android-res.sh unpack AAR_FILES_DIR OUT_DIR [AAR_FILES_DIR OUT_DIR ...]
#       unzip every *.aar into OUT_DIR/<name>/ (the dependency plugin has no 'aar' unarchiver)
#   android-res.sh aapt AARS_DIR MANIFEST APP_RES_DIR ASSETS_DIR GEN_DIR OUT_APK FRAMEWORK_RES_APK [OWN_PACKAGES a:b]
#       Debian's aapt (v10): R.java for the app package and for every AAR package with a
#       non-empty R.txt, plus a resources APK (resources.arsc, compiled XML, binary manifest) for Robolectric.
# Needs: bash, sed, find, aapt + android-framework-res (Debian); unzip if installed, else the JDK's jar ($JAR or on PATH).
set -euo pipefail
JAR=${JAR:-jar}

unpack() {
  local src out f name
  src=$(cd "$1" && pwd); mkdir -p "$2"; out=$(cd "$2" && pwd)
  for f in "$src"/*.aar; do
    [ -e "$f" ] || continue
    name=$(basename "$f" .aar)
    rm -rf "${out:?}/$name"; mkdir -p "$out/$name"
    if command -v unzip >/dev/null; then unzip -q -o "$f" -d "$out/$name"   # ~10x faster than jar
    else (cd "$out/$name" && "$JAR" xf "$f"); fi
  done
}

run_aapt() {
  local aars=$1 manifest=$2 appres=$3 assets=$4 gen=$5 apk=$6 fwres=$7 own=${8:-} d p
  command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
  [ -f "$fwres" ] || { echo "missing $fwres: apt-get install android-framework-res" >&2; exit 1; }
  local res_args=() pkgs=() asset_args=()
  [ -n "$own" ] && IFS=: read -r -a pkgs <<< "$own"   # the app's own extra R packages
  for d in "$aars"/*/; do
    d=${d%/}
    if [ -d "$d/res" ]; then
      # aapt1 rejects a format= on a re-declared android: attr (constraintlayout 2.x; aapt2 tolerates it)
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's/<attr format="[^"]*" name="android:([^"]*)"/<attr name="android:\1"/g' {} +
      res_args+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ]; then   # the library's code uses its own R class
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
      [ -n "$p" ] && pkgs+=("$p")
    fi
  done
  [ -d "$assets" ] && asset_args=(-A "$assets")
  rm -rf "$gen"; mkdir -p "$gen" "$(dirname "$apk")"
  local extra; extra=$(IFS=:; echo "${pkgs[*]}")
  local cmd=(aapt package -f -m --auto-add-overlay --no-version-vectors
    -M "$manifest" -S "$appres" "${res_args[@]}" "${asset_args[@]}"
    -I "$fwres" -J "$gen" -F "$apk" --extra-packages "$extra")
  printf '%q ' "${cmd[@]}" > "$(dirname "$apk")/aapt-command.txt"
  "${cmd[@]}"
  [ "${THIN_R:-0}" = 1 ] && thin_library_r "$manifest" "$gen"
  return 0
}

# Optional (THIN_R=1): aapt writes a full copy of the app's R for every --extra-packages package
# (~2 MB of source each). Replace them with empty subclasses of the app's R classes: library
# bytecode does getstatic on e.g. androidx/appcompat/R$attr, which the JVM resolves through the
# superclass. Cuts javac time for R from ~6.5 s to ~1.5 s here.
thin_library_r() {
  local manifest=$1 gen=$2 app f pkg classes c
  app=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n1)
  f="$gen/${app//.//}/R.java"
  classes=$(grep -oE 'public static final class [A-Za-z_]+' "$f" | awk '{print $5}')
  sed -i -E 's/public static final class ([A-Za-z_]+) \{/public static class \1 {/' "$f"
  find "$gen" -name R.java ! -path "$f" | while read -r f2; do
    pkg=$(sed -n 's/^package \(.*\);/\1/p' "$f2")
    { echo "package $pkg;"; echo "public final class R {"; echo "  private R() {}"
      for c in $classes; do echo "  public static final class $c extends $app.R.$c {}"; done
      echo "}"; } > "$f2"
  done
}

case ${1:-} in
  unpack) shift; while [ $# -ge 2 ]; do unpack "$1" "$2"; shift 2; done ;;
  aapt) shift; run_aapt "$@" ;;
  *) echo "usage: $0 unpack|aapt ..." >&2; exit 2 ;;
esac
