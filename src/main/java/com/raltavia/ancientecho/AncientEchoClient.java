/*
 * Client-only setup: it gives the Brahmastra projectile entity a renderer that draws nothing and
 * registers the custom crown renderer used for the Kavacha helmet.
 */
package com.raltavia.ancientecho;

import com.raltavia.ancientecho.client.KavachaCrownModel;
import com.raltavia.ancientecho.entity.ModEntities;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.client.renderer.entity.NoopRenderer;

@Environment(EnvType.CLIENT)
public class AncientEchoClient implements ClientModInitializer {

	@Override
	public void onInitializeClient() {
		// Brahmastra projectile — the entity itself renders nothing
		EntityRendererRegistry.register(ModEntities.BRAHMASTRA_PROJECTILE, NoopRenderer::new);

		KavachaCrownModel.register();
	}
}
