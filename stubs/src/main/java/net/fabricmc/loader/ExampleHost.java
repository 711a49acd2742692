// Example host for the stand-in: boots it, reads fabric.mod.json from the classpath, and creates and
// calls the main and then the client entrypoints, as Fabric Loader does. It plays no game.
package net.fabricmc.loader;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.locale.Language;
import net.minecraft.server.Bootstrap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ExampleHost {
    private static final Logger LOGGER = LoggerFactory.getLogger("ExampleHost");

    private ExampleHost() {
    }

    public static void main(String[] args) throws Exception {
        load();
    }

    /** Loads the mod on the classpath; returns its id. */
    public static String load() throws Exception {
        Bootstrap.bootStrap();
        JsonObject mod;
        try (InputStream in = ExampleHost.class.getResourceAsStream("/fabric.mod.json")) {
            if (in == null) throw new IllegalStateException("No fabric.mod.json on the classpath");
            mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        String id = mod.get("id").getAsString();
        LOGGER.info("Loading mod {} ({} {})", id, mod.get("name").getAsString(), mod.get("version").getAsString());
        Language.load(id);
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        for (JsonElement entry : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(entry)).onInitialize();
        }
        for (JsonElement entry : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(entry)).onInitializeClient();
        }
        LOGGER.info("Loaded mod {}: main and client entrypoints called", id);
        return id;
    }

    private static Object create(JsonElement entry) throws ReflectiveOperationException {
        return Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance();
    }
}
