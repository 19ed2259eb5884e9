// Stand-in for FML's IModBusEvent: marks events that are posted on the mods' own buses.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
