// Stand-in for a Bukkit server's player (the host's side of org.bukkit.entity.Player): a name, an op flag,
// granted permissions, where he stands and his fall distance. What he is sent prints as "[Name] text".
package standin.server;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class StandInPlayer implements Player {

	private final StandInServer server;
	private final String name;
	Location location;
	boolean op;
	final Set<String> permissions = new HashSet<>();
	float fallDistance;

	StandInPlayer(StandInServer server, String name, Location location) {
		this.server = server;
		this.name = name;
		this.location = location;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		server.print("[" + name + "] " + message);
	}

	@Override
	public boolean isOp() {
		return op;
	}

	@Override
	public boolean hasPermission(String permission) {
		return op || permissions.contains(permission);
	}

	@Override
	public Location getLocation() {
		return location.clone();
	}

	@Override
	public boolean teleport(Location destination) {
		location = destination.clone();
		return true;
	}

	@Override
	public void setFallDistance(float distance) {
		fallDistance = distance;
	}

	public float getFallDistance() {
		return fallDistance;
	}
}
