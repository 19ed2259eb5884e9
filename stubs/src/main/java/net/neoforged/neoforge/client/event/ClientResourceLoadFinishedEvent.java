// Stand-in for NeoForge's ClientResourceLoadFinishedEvent: fired on the game bus after the client's resources have (re)loaded.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public class ClientResourceLoadFinishedEvent extends Event {
}
