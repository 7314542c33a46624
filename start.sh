#!/usr/bin/env bash
# Builds the mod and starts the stand-in dedicated server in run/, reading console lines from stdin (see README).
set -e
cd "$(dirname "$0")"
mvn -q -DskipTests package dependency:build-classpath -Dmdep.includeScope=runtime -Dmdep.outputFile=target/classpath.txt
mkdir -p run
cd run
exec java -javaagent:../target/loot-events-1.0.0-agent.jar -cp "../target/classes:$(cat ../target/classpath.txt)" net.minecraft.server.MinecraftServer
