#!/usr/bin/env bash
# Android step of the Maven build (no Gradle here): unpacks the AAR libraries that Maven
# resolved (lists from maven-dependency-plugin) into the class folders, and compiles the
# app's resources, the engine stand-in's and every main AAR's with Debian's aapt v1 into
# target/aapt/resources.ap_ and the R classes into target/gen.
# $1: the framework-res.apk to link against.
set -euo pipefail
fw=$1
t=target
mkdir -p "$t/classes" "$t/test-classes" "$t/gen" "$t/aapt" "$t/aar" "$t/aar-res"
main=$(tr ':' '\n' < "$t/aar-main.txt")
res=(-S src/main/res -S stubs/openvpn/res)
pkgs=h.a.a
for aar in $(tr ':' '\n' < "$t/aar-test.txt"); do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  [[ -d $dir ]] || { mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"; }
  out=$t/test-classes
  grep -qxF "$aar" <<< "$main" && out=$t/classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [[ -f $jar ]] && unzip -qqo "$jar" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' -d "$out"
  done
  [[ $out == "$t/classes" && -d $dir/res ]] || continue
  # aapt v1 rejects <id name="x"/> in values: stage a copy with <item type="id">
  staged=$t/aar-res/$name
  if [[ ! -d $staged ]]; then
    cp -r "$dir/res" "$staged"
    find "$staged" -path '*/values*' -name '*.xml' -exec \
      sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  fi
  res+=(-S "$staged")
  if [[ -s $dir/R.txt ]]; then
    pkgs+=:$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I "$fw" -J "$t/gen" -F "$t/aapt/resources.ap_" --extra-packages "$pkgs"
