#!/bin/bash
# Called by the pom: unpacks the AARs copied to target/aar/{main,test} and runs aapt over the app's and their resources.
set -euo pipefail
T=target GEN=target/generated-sources/r
rm -rf $T/aar-x $GEN && mkdir -p $T/aar-x $GEN $T/classes $T/test-classes
sargs=() pkgs=()
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for aar in $T/aar/$scope/*.aar; do
    d=$T/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
    done
    [ $scope = main ] || continue
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    if [ -d "$d/res" ]; then
      # aapt v1 (API 29) knows neither <id name=.../> nor android:lStar
      find "$d/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' -e '/android:lStar/d' {} +
      sargs+=(-S "$d/res")
    fi
  done
done
aapt package -f --auto-add-overlay --no-version-vectors -m -J $GEN \
  -M src/main/AndroidManifest.xml -S src/main/res "${sargs[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/app.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# these two packages keep their checked-in R.java
rm $GEN/com/evvivan/chihiro/monthlyaccountbook/R.java $GEN/androidx/navigation/common/R.java
