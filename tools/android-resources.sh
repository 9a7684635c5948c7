#!/usr/bin/env bash
# Run by Maven in generate-sources, after dependency:copy-dependencies has put every AAR in target/aars
# (and dependency:copy has put jetifier-core + ASM in target/jetifier).
#  1. unpacks each AAR into target/aar;
#  2. tools/FixAarClasses.java makes their classes fit a JVM: it jetifies those that still use the old support
#     library (android/support/...), as Gradle's android.enableJetifier would, with Jetifier's own class map,
#     and relabels classes shrunk without stack map frames (ProGuard -dontpreverify) as Java 5 class files;
#  3. unpacks each AAR's classes.jar (and libs/*.jar) into target/classes, where javac and the tests find them;
#  4. aapt (Debian's, v1, against Debian's API 29 framework-res.apk) writes R.java for the app and for every
#     library whose code uses its own R class (AARs ship none), and packages manifest + resources as target/app.ap_;
#  5. tells Robolectric where they are, in com/android/tools/test_config.properties on the test class path.
set -eu
cd "$(dirname "$0")/.."
command -v aapt >/dev/null || { echo "needs: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGE=com.obrara.benben
T=target GEN=target/generated-sources/aapt
rm -rf "$T/aar" "$T/classes" "$GEN"
trap 'rm -rf "$T/aars"' EXIT   # copy-dependencies refills it each build, so an AAR dropped from the pom never lingers
mkdir -p "$T/aar" "$T/classes" "$GEN" "$T/test-classes/com/android/tools"

for aar in "$T"/aars/*.aar; do
  unzip -qo "$aar" -d "$T/aar/$(basename "$aar" .aar)"
done

jars=()
for jar in "$T"/aar/*/classes.jar "$T"/aar/*/libs/*.jar; do
  if [ -f "$jar" ]; then jars+=("$jar"); fi
done
"${JAVA_HOME:+$JAVA_HOME/bin/}java" -cp "$T/jetifier/*" tools/FixAarClasses.java "$T"/jetifier/jetifier-core-*.jar "${jars[@]}"

res=() pkgs=()
for d in "$T"/aar/*/; do
  d=${d%/}
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$T/classes"; fi
  done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res+=(-S "$d/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  if [ -f "$d/classes.jar" ] && grep -aq "${pkg//.//}/R\\$" <(unzip -p "$d/classes.jar"); then pkgs+=("$pkg"); fi
done
pkgs+=(com.obrara.commoncore) # the util library's own R, as its module had
# The first -S wins: the app's res, then the libraries' res as overlays (--auto-add-overlay).
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${res[@]}" \
  -I "$FRAMEWORK" -J "$GEN" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/app.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=$APP_PACKAGE
PROPS
