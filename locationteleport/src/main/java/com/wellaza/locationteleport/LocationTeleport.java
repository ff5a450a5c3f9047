/*
 * Runs a Bukkit plugin that keeps numbered teleports in teleports.yml and moves players who step
 * onto them. Admin commands under /lt write entries as Teleport1, Teleport2 and so on. An entry is
 * either a location pair with a simplex or duplex direction, or a WorldEdit area with one
 * destination, and the same keys are used to list, shift-delete and count entries. Each move that
 * changes a player's truncated block cell runs playerDidMoveToLocation. That method scans the
 * entries in index order, fires a TeleportEvent, checks any required permission and teleports the
 * player to the centred target. Entry keys must stay contiguous from 1, because numberOfTeleports
 * stops at the first missing index, and the fields tempLoc1 and simplex carry state from a loc1
 * command to the loc2 that follows it.
 */
package com.wellaza.locationteleport;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.bukkit.selections.Selection;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

/**
 * Serves as both the plugin main class and its own move listener; onEnable registers it with
 * registerEvents(this, this).
 */
public class LocationTeleport extends JavaPlugin implements Listener {

	/**
	 * Start point held between '/lt create loc1' and '/lt create loc2'. One field serves the whole
	 * plugin, so a second admin's loc1 replaces the first one's. loc2 clears it to null after use,
	 * and a loc2 that finds null only reports that loc1 is needed.
	 */
	Location tempLoc1;

	/**
	 * createTeleport reads this to choose the Direction it writes. Coordinate creates set it just
	 * before creating and put its former value back afterwards. The loc1 command sets it early so
	 * that the later loc2 picks it up.
	 */
	boolean simplex;

	protected UpdateManager updateManager;

	/**
	 * Handle to teleports.yml, assigned at the start of onEnable; the other methods reach it
	 * through getTeleportConfigFile, which returns null until then.
	 */
	TeleportConfigFile tcf;

	@Override
	public void onEnable() {
		// getAuthors().get(0) expects plugin.yml to list at least one author; with an empty list,
		// get(0) throws here.
		log(ChatColor.RED + getDescription().getFullName() + ChatColor.RESET
				+ " by " + getDescription().getAuthors().get(0) + " has been enabled.");

		// Created before any teleport-file call below, since getTeleportConfigFile just returns
		// this field.
		this.tcf = new TeleportConfigFile(this, "teleports.yml");
		// saveDefaultConfig writes config.yml only when it is absent. copyDefaults(true) followed
		// by saveConfig then adds bundled default keys that an existing file lacks, and
		// reloadConfig reads the merged file back.
		this.saveDefaultConfig();
		getConfig().options().copyDefaults(true);
		saveConfig();
		reloadConfig();
		// Runs TeleportConfigFile's saveDefaultConfig and reloadConfig before any command or move
		// can read teleport entries.
		getTeleportConfigFile().saveDefaultConfig();
		getTeleportConfigFile().reloadConfig();
		// Registers onPlayerMove; from here on, moves reach playerDidMoveToLocation.
		getServer().getPluginManager().registerEvents(this, this);
		new UpdateManager(this);

		// The startup check needs both updater and check-updates-on-start to be true. With updater
		// false, a notice is logged instead and check-updates-on-start is not read.
		if (getConfig().getBoolean("updater")) {
			if (getConfig().getBoolean("check-updates-on-start")) {

				log(ChatColor.RED + "Checking for update...");
				// Built with NO_DOWNLOAD here and in checkTheUpdaterAsPlayer, while '/lt update'
				// passes DEFAULT.
				Updater updater = new Updater(this, 71673, this.getFile(),
						Updater.UpdateType.NO_DOWNLOAD, true);

				// The result is compared by its enum name, so any other result, a failed check
				// included, logs nothing more.
				if (updater.getResult().name().equals("UPDATE_AVAILABLE")) {
					log(ChatColor.RED + "Found another version!"
							+ ChatColor.RESET + " The latest "
							+ updater.getLatestType().name()
							+ " version on bukkit/curse is "
							+ ChatColor.GREEN + updater.getLatestName()
							+ ChatColor.RESET + ". Do " + ChatColor.RED
							+ "/lt update" + ChatColor.RESET + " to update to:"
							+ ChatColor.GREEN + updater.getLatestName()
							+ ChatColor.RESET + " for" + ChatColor.RED
							+ " CraftBukkit " + updater.getLatestGameVersion());
				}
			}
		} else {
			log(ChatColor.YELLOW + "The updater class is currently "
					+ ChatColor.RED + "DISABLED" + ChatColor.YELLOW
					+ ". change " + ChatColor.BLUE + "updater"
					+ ChatColor.YELLOW + " in " + ChatColor.GREEN + "config.yml"
					+ ChatColor.YELLOW + " to turn on the updater class.");
		}
	}


	@Override
	public void onDisable() {
		log(ChatColor.RED + this.getDescription().getFullName() + ChatColor.DARK_PURPLE
				+ " is disabled");
	}

/////////////////////////
//////// EXTRA //////////
/////////////////////////

	public TeleportConfigFile getTeleportConfigFile() {
		return tcf;
	}

	/**
	 * Writes through the console command sender, the same sendMessage call players get, so the
	 * ChatColor-built strings are passed unchanged.
	 */
	protected void log(String s) {
		getServer().getConsoleSender().sendMessage(s);
	}


	/**
	 * Builds a new Updater on each bare /lt while updater is true. It sends its four lines only
	 * when the result is named UPDATE_AVAILABLE; otherwise the player sees nothing from it.
	 */
	protected void checkTheUpdaterAsPlayer(Player p) {
		
		if (getConfig().getBoolean("updater")) {
			Updater updater = new Updater(this, 71673, this.getFile(),
					Updater.UpdateType.NO_DOWNLOAD, true);
			if (updater.getResult().name().equals("UPDATE_AVAILABLE")) {
				p.sendMessage("Found another version! ");
				p.sendMessage("The latest " + ChatColor.AQUA
						+ updater.getLatestType().name() + ChatColor.RESET
						+ " version on bukkit/curse is " + ChatColor.GREEN
						+ updater.getLatestName() + ChatColor.RESET);
				p.sendMessage("Do " + ChatColor.RED + "/lt update"
						+ ChatColor.RESET + " to update to:" + ChatColor.GREEN
						+ updater.getLatestName() + ChatColor.RESET + " for"
						+ ChatColor.RED + " CraftBukkit "
						+ updater.getLatestGameVersion());
				p.sendMessage("---");
			}
		}

	}

/////////////////////////
/////// COMMANDS ////////
/////////////////////////

	@Override
	public boolean onCommand(final CommandSender sender, Command cmd,
			String label, String[] args) {

		// Null for any sender that is not a Player; the check below keeps every use of player
		// inside the branch where the sender is one.
		Player player = sender instanceof Player ? (Player) sender : null;

		// Gate for all subcommands: operators or holders of LocationTeleport.admin. Anyone else
		// goes to the else branch near the end, where no subcommand is parsed.
		if (sender instanceof Player
				&& (player.isOp() || player
						.hasPermission("LocationTeleport.admin"))) {

			// Both names are accepted. A command reaching onCommand under another name skips every
			// branch, saves config.yml and returns false.
			if (cmd.getName().equalsIgnoreCase("LocationTeleport")
					|| cmd.getName().equalsIgnoreCase("lt")) {

				// An unknown first argument matches no branch and drops to the saveConfig and
				// false return at the end of the method.
				if (args.length == 0) {
					player.sendMessage(ChatColor.RED + this.getDescription().getFullName()
							+ ChatColor.GOLD + " By Alex Sample:");
					player.sendMessage("type " + ChatColor.GREEN + "/lt help"
							+ ChatColor.WHITE + " for a list of commands");

					// Also runs the update check, so the extra lines of bare /lt depend on the
					// updater flag.
					checkTheUpdaterAsPlayer(player);

					return true;

				}

				/// COMMAND HELP ///

				else if (args[0].equalsIgnoreCase("help")) {

					// Help text only; it lists the same forms that the create, list, delete,
					// updater and update branches parse.
					player.sendMessage(ChatColor.YELLOW + "LocationTeleport(lt) v."
							+ this.getDescription().getVersion() + " commands:");
					player.sendMessage(ChatColor.RED
							+ "/lt"
							+ ChatColor.WHITE
							+ " shows information about the plugins, such as version and update checking info");
					player.sendMessage("---");
					player.sendMessage(ChatColor.RED + "/lt list"
							+ ChatColor.WHITE + " lists all current Teleports");
					player.sendMessage("---");
					player.sendMessage(ChatColor.RED
							+ "/lt create <X> <Y> <Z> <World> [<direction>]"
							+ ChatColor.WHITE
							+ " creates a teleport from your current location to given coordinates in given world.");
					player.sendMessage(ChatColor.GREEN
							+ "Example: /lt create -234 57 312 world duplex");
					player.sendMessage("---");
					player.sendMessage(ChatColor.RED + "/lt create loc1"
							+ ChatColor.WHITE
							+ " saves your current location temporary for future creation of a teleport");
					player.sendMessage(ChatColor.GREEN
							+ "Example: /lt create loc1");
					player.sendMessage("---");
					player.sendMessage(ChatColor.RED + "/lt create loc2"
							+ ChatColor.WHITE
							+ " creates a Teleport from temporary saved location to your current location");
					player.sendMessage(ChatColor.GREEN
							+ "Example: /lt create loc2 duplex");
					player.sendMessage("---");
					player.sendMessage(ChatColor.RED + "/lt create areaTeleport"
							+ ChatColor.WHITE
							+ " creates a Teleport from current WorldEdit Area selection to your current location");
					player.sendMessage(ChatColor.GREEN
							+ "Example: /lt create areateleport");
					player.sendMessage("---");
					player.sendMessage(ChatColor.RED + "/lt delete <number>"
							+ ChatColor.WHITE + " deletes a Teleport");
					player.sendMessage(ChatColor.GREEN + "Example: /lt delete 3");
					player.sendMessage("---");
					player.sendMessage(ChatColor.RED + "/lt updater on(or 'off')"
							+ ChatColor.WHITE
							+ " turns on(or off) the updater class");
					player.sendMessage(ChatColor.GREEN + "Example: /lt updater off");
					player.sendMessage("---");
					player.sendMessage(ChatColor.RED + "/lt update"
							+ ChatColor.WHITE
							+ " Updates the plugin to latest file from bukkit/curse");
					player.sendMessage(ChatColor.GREEN + "Example: /lt update");
					player.sendMessage("---");
					
					return true;

				}

///////////////
				/// CREATE ///
//////////////

				else if (args[0].equalsIgnoreCase("create")) {

					// Create forms are told apart by argument count. Two arguments with
					// areaTeleport make a WorldEdit area. Five arguments, or six ending in
					// d/duplex, make a duplex coordinate teleport, and six ending in s/simplex
					// make a simplex one. Two or three arguments with loc1 or loc2 use the
					// two-step form. For example, '/lt create 10 64 -20 world' has five arguments
					// and lands in the final else.
					if (args.length == 2
							&& args[1].equalsIgnoreCase("areaTeleport")) {

						// Checked first, because the lines below cast the plugin to
						// WorldEditPlugin and call into it.
						if (getServer().getPluginManager().getPlugin("WorldEdit") == null) {
							player.sendMessage(ChatColor.DARK_PURPLE + "WorldEdit"
									+ ChatColor.RESET + " plugin "
									+ ChatColor.RED + "REQUIRED.");
							player.sendMessage("http://dev.bukkit.org/bukkit-plugins/worldedit/");
							return true;
						}

						WorldEditPlugin worldEdit = (WorldEditPlugin) Bukkit
								.getServer().getPluginManager()
								.getPlugin("WorldEdit");
						// Null means this player has no selection; that case gets the message in
						// the else branch, and nothing is written.
						Selection selection = worldEdit.getSelection(player);

						if (selection != null) {

							World selWorld = selection
									.getWorld();

							// Minimum and maximum corners in block coordinates; the lines below
							// change them in place before they are stored.
							Location min = selection.getMinimumPoint();
							Location max = selection.getMaximumPoint();

							// Negative X and Z are raised by one to match the truncation
							// isPlayerInArea applies to the player. Block -5 spans X -5.0 to -4.0,
							// and a player at -4.3 truncates to -4, so a minimum of -5 is stored
							// as -4. Y is left as it is.
							if (min.getX() < 0) {
								min.setX(((int) min.getX()) + 1);
							}
							if (min.getZ() < 0) {
								min.setZ(((int) min.getZ()) + 1);
							}
							if (max.getX() < 0) {
								max.setX(((int) max.getX()) + 1);
							}
							if (max.getZ() < 0) {
								max.setZ(((int) max.getZ()) + 1);
							}
							// Writes the entry as Teleport n+1, with the player's current position
							// as the destination.
							createAreaTeleport(min, max, player.getLocation(), selWorld);

							// createAreaTeleport has saved by now, so the count equals the new
							// entry's index. The message reads its values back from the file and
							// so shows the stored, truncated numbers.
							int x = numberOfTeleports();

							player.sendMessage("Created " + ChatColor.RED
									+ "Area" + ChatColor.BLUE + "Teleport" + x
									+ ChatColor.WHITE + " from "
									+ ChatColor.RED + "Area "
									+ ChatColor.RESET + "Min Location"
									+ ChatColor.YELLOW + " World:"
									+ ChatColor.RESET
									+ getTeleportConfigFile().getConfig().getString("Teleport" + x
													+ ".area.World")
									+ ", "
									+ ChatColor.YELLOW
									+ " X:"
									+ ChatColor.WHITE
									+ getTeleportConfigFile().getConfig()
											.getInt("Teleport" + x
													+ ".area.minLoc.X")
									+ ChatColor.YELLOW
									+ " Y:"
									+ ChatColor.WHITE
									+ getTeleportConfigFile().getConfig()
											.getInt("Teleport" + x
													+ ".area.minLoc.Y")
									+ ChatColor.YELLOW
									+ " Z:"
									+ ChatColor.WHITE
									+ getTeleportConfigFile().getConfig()
											.getInt("Teleport" + x
													+ ".area.minLoc.Z")
									+ ChatColor.WHITE + " Max Location"
									+ ChatColor.YELLOW + " X:"
									+ ChatColor.WHITE
									+ getTeleportConfigFile().getConfig()
											.getInt("Teleport" + x
													+ ".area.maxLoc.X")
									+ ChatColor.YELLOW + " Y:"
									+ ChatColor.WHITE
									+ getTeleportConfigFile().getConfig()
											.getInt("Teleport" + x
													+ ".area.maxLoc.Y")
									+ ChatColor.YELLOW + " Z:"
									+ ChatColor.WHITE
									+ getTeleportConfigFile().getConfig()
											.getInt("Teleport" + x
													+ ".area.maxLoc.Z")
									+ ChatColor.RESET + " To location"
									+ ChatColor.GREEN + " X:"
									+ ChatColor.WHITE
									+ getTeleportConfigFile().getConfig()
											.getInt("Teleport" + x + ".toLoc.X")
									+ ChatColor.GREEN + " Y:"
									+ ChatColor.WHITE
									+ getTeleportConfigFile().getConfig()
											.getInt("Teleport" + x + ".toLoc.Y")
									+ ChatColor.GREEN + " Z:"
									+ ChatColor.WHITE
									+ getTeleportConfigFile().getConfig()
											.getInt("Teleport" + x + ".toLoc.Z")
									+ ChatColor.GREEN + " World:"
									+ ChatColor.WHITE
									+ getTeleportConfigFile().getConfig().getString("Teleport" + x + ".toLoc.World"));
							return true;
						} else {
							player.sendMessage(ChatColor.RED
									+ "No WorldEdit selection available");
							player.sendMessage("You need to select a region with WorldEdit.");
							return true;
						}

					}

					else if (!(args.length == 5)
							&& !(args.length == 6
									&& (args[5].equalsIgnoreCase("d") || args[5]
											.equalsIgnoreCase("duplex")))) {

						// Reached for every create form except areaTeleport, five arguments, and
						// six arguments ending in d or duplex. This first test picks the simplex
						// coordinate form out of them.
						if (args.length == 6
								&& (args[5].equalsIgnoreCase("s") || args[5]
										.equalsIgnoreCase("simplex"))) {
							// Arguments 1 to 3 are X, Y and Z as whole numbers, and argument 4 is
							// the world name looked up below.
							String toWorldStr = args[4];
							int toX, toY, toZ;
							try {
								toX = Integer.parseInt(args[1]);
								toY = Integer.parseInt(args[2]);
								toZ = Integer.parseInt(args[3]);
							} catch (NumberFormatException e) {
								// Not whole numbers: false shows the command's usage.
								return false;
							}

							World toWorld = getServer().getWorld(toWorldStr);

							Location pLoc = player.getLocation();
							// Built before the null check; a Location can hold a null world, and
							// toLoc is used only after the check passes.
							Location toLoc = new Location(toWorld, toX, toY, toZ);

							if (toWorld != null) {
								// Set only for the duration of this create. The direction a pending
								// loc1 chose is put back for its loc2.
								boolean loc1Simplex = this.simplex;
								this.simplex = true;
								createTeleport(pLoc, toLoc);
								this.simplex = loc1Simplex;
								// createTeleport has already saved and reloaded, so the message
								// below reads the new entry, and numberOfTeleports now returns its
								// index.
								getTeleportConfigFile().reloadConfig();
								// The target's X, Y and Z are printed as doubles, for example
								// 312.0, while the player's position is cast to int.
								player.sendMessage(ChatColor.WHITE
										+ "Created "
										+ ChatColor.BLUE
										+ "Teloport"
										+ numberOfTeleports()
										+ ChatColor.LIGHT_PURPLE
										+ " ("
										+ getTeleportConfigFile().getConfig().getString("Teleport" + numberOfTeleports()
														+ ".Direction") + ")"
										+ ChatColor.WHITE + " between"
										+ ChatColor.YELLOW + " X:"
										+ ChatColor.WHITE + (int) pLoc.getX()
										+ ChatColor.YELLOW + " Y:"
										+ ChatColor.WHITE + (int) pLoc.getY()
										+ ChatColor.YELLOW + " Z:"
										+ ChatColor.WHITE + (int) pLoc.getZ()
										+ ChatColor.WHITE + " and "
										+ ChatColor.GREEN + "X:"
										+ ChatColor.WHITE + toLoc.getX()
										+ ChatColor.GREEN + " Y:"
										+ ChatColor.WHITE + toLoc.getY()
										+ ChatColor.GREEN + " Z:"
										+ ChatColor.WHITE + toLoc.getZ()
										+ ChatColor.GREEN + " in world:"
										+ ChatColor.WHITE + toWorld.getName());
								return true;

							} else {
								// For an unknown world nothing is written, and the loaded worlds
								// are listed so the name can be typed again.
								player.sendMessage("World:" + toWorldStr
										+ ChatColor.RED + " does not exist");
								player.sendMessage("Currently active worlds:");
								for (World w : getServer()
										.getWorlds()) {
									player.sendMessage(ChatColor.YELLOW
											+ w.getName());
								}
								player.sendMessage(ChatColor.RED + "Try Again.");
								player.sendMessage("---");
								return true;
							}
						}

						// Two-step form. loc1 stores the player's position. A third argument of
						// d/duplex or s/simplex sets simplex for the coming loc2. Any other third
						// argument is ignored, and simplex keeps its value.
						if ((args.length == 2 || args.length == 3)
								&& args[1].equalsIgnoreCase("loc1")) {
							// Keeps the Location from getLocation as it is; its coordinates are
							// cast to int only when loc2 stores them.
							this.tempLoc1 = player.getLocation();
							player.sendMessage(ChatColor.YELLOW
									+ "Current location was saved temporary as 'loc1'");
							player.sendMessage(ChatColor.YELLOW
									+ "Use "
									+ ChatColor.GREEN
									+ "'/lt create loc2'"
									+ ChatColor.YELLOW
									+ " at a new location to save this as a Teleport");

							if (args.length == 3
									&& (args[2].equalsIgnoreCase("d") || args[2]
											.equalsIgnoreCase("duplex"))) {
								this.simplex = false;
								player.sendMessage(ChatColor.YELLOW
										+ "Teleport will be using 'dublex' (both directions)");
							}

							if (args.length == 3
									&& (args[2].equalsIgnoreCase("s") || args[2]
											.equalsIgnoreCase("simplex"))) {
								this.simplex = true;
								player.sendMessage(ChatColor.YELLOW
										+ "Teleport will be using 'simplex' (ONLY one direction)");
							}

							return true;
						}

						else if ((args.length == 2 || args.length == 3)
								&& args[1].equalsIgnoreCase("loc2")) {
							// The direction comes from loc1 unless one is given here.
							if (tempLoc1 != null) {
								if (args.length == 3
										&& (args[2].equalsIgnoreCase("s") || args[2]
												.equalsIgnoreCase("simplex"))) {
									this.simplex = true;
								} else if (args.length == 3
										&& (args[2].equalsIgnoreCase("d") || args[2]
												.equalsIgnoreCase("duplex"))) {
									this.simplex = false;
								}
								// tempLoc1 becomes loc1 (the start) and the current position
								// becomes loc2 (the end); with simplex set,
								// playerDidMoveToLocation sends players from loc1 to loc2 only.
								createTeleport(this.tempLoc1,
										player.getLocation());
								getTeleportConfigFile().reloadConfig();
								player.sendMessage(ChatColor.WHITE
										+ "Created "
										+ ChatColor.BLUE
										+ "Teloport"
										+ numberOfTeleports()
										+ ChatColor.LIGHT_PURPLE
										+ " ("
										+ getTeleportConfigFile()
												.getConfig().getString("Teleport"
														+ numberOfTeleports()
														+ ".Direction") + ")"
										+ ChatColor.WHITE + " between"
										+ ChatColor.YELLOW + " X:"
										+ ChatColor.WHITE
										+ (int) this.tempLoc1.getX()
										+ ChatColor.YELLOW + " Y:"
										+ ChatColor.WHITE
										+ (int) this.tempLoc1.getY()
										+ ChatColor.YELLOW + " Z:"
										+ ChatColor.WHITE
										+ (int) this.tempLoc1.getZ()
										+ ChatColor.WHITE + " and "
										+ ChatColor.GREEN + "X:"
										+ ChatColor.WHITE
										+ (int) player.getLocation().getX()
										+ ChatColor.GREEN + " Y:"
										+ ChatColor.WHITE
										+ (int) player.getLocation().getY()
										+ ChatColor.GREEN + " Z:"
										+ ChatColor.WHITE
										+ (int) player.getLocation().getZ()
										+ ChatColor.GREEN + " in world:"
										+ ChatColor.WHITE
										+ player.getLocation().getWorld().getName());
								// Both fields are reset after each loc2, so the next loc1 without
								// a direction argument gives a duplex teleport, and a repeated
								// loc2 asks for loc1 again.
								this.simplex = false;
								this.tempLoc1 = null;
								return true;

							} else {
								// Also reached after a restart, since tempLoc1 is held in memory
								// only.
								player.sendMessage(ChatColor.RED + "Not saved!"
										+ ChatColor.WHITE
										+ " You need to perform "
										+ ChatColor.GREEN + "/lt create loc1"
										+ ChatColor.WHITE + " first");
								return true;
							}
						} else {
							// Usage for the remaining create shapes, for example three or four
							// arguments, six ending in neither letter, or a second argument other
							// than loc1 or loc2.
							player.sendMessage(ChatColor.YELLOW
									+ "Command: /LocationTeleport create");
							player.sendMessage(ChatColor.RED
									+ "To many or to few arguments.");
							player.sendMessage(ChatColor.GRAY + "* "
									+ ChatColor.GREEN + "/lt create "
									+ ChatColor.YELLOW
									+ "<x> <y> <z> <world> (<direction>)"
									+ ChatColor.RESET + " to create a "
									+ ChatColor.BLUE + "Teleport"
									+ ChatColor.RESET
									+ " from your current location to given coordinates.");
							player.sendMessage(ChatColor.GRAY + "* "
									+ ChatColor.GREEN + "/lt create loc1 "
									+ ChatColor.YELLOW + "(<direction>)"
									+ ChatColor.RESET
									+ " to save your current position temporary for future use of saving a "
									+ ChatColor.BLUE + "Teleport"
									+ ChatColor.RESET + ". EASIER!");
							player.sendMessage(ChatColor.GRAY + "* "
									+ ChatColor.GREEN + "/lt create loc2"
									+ ChatColor.YELLOW + " saves a "
									+ ChatColor.BLUE + "Teleport"
									+ ChatColor.RESET
									+ " from temporary saved 'loc1' to your current position ('loc2').");
							player.sendMessage(ChatColor.GRAY + "* "
									+ ChatColor.GREEN + "/lt create areaTeleport"
									+ ChatColor.YELLOW + " saves a "
									+ ChatColor.BLUE + "Teleport"
									+ ChatColor.RESET
									+ " from WorldEdit selection area to your current position.");
							player.sendMessage(ChatColor.GRAY + "* "
									+ ChatColor.RESET + "The argument "
									+ ChatColor.YELLOW + "(<direction>)"
									+ ChatColor.RESET
									+ " is optinal, use 's' for simplex (ONLY one direction) "
									+ "or use 'd' for duplex (Both directions)");
							return true;
						}
					}

					else {
						// Duplex coordinate form: five arguments, or six ending in d or duplex.
						// Parsing matches the simplex branch, and coordinates that are not numbers
						// return false.
						String toWorldStr = args[4];
						int toX, toY, toZ;
						try {
							toX = Integer.parseInt(args[1]);
							toY = Integer.parseInt(args[2]);
							toZ = Integer.parseInt(args[3]);
						} catch (NumberFormatException e) {
							return false;
						}

						World toWorld = getServer().getWorld(toWorldStr);

						Location pLoc = player.getLocation();
						Location toLoc = new Location(toWorld, toX, toY, toZ);

						if (toWorld != null) {
							// Duplex for this create alone, as in the simplex branch above.
							boolean loc1Simplex = this.simplex;
							this.simplex = false;
							createTeleport(pLoc, toLoc);
							this.simplex = loc1Simplex;
							getTeleportConfigFile().reloadConfig();
							player.sendMessage(ChatColor.WHITE
									+ "Created "
									+ ChatColor.BLUE
									+ "Teloport"
									+ numberOfTeleports()
									+ ChatColor.LIGHT_PURPLE
									+ " ("
									+ getTeleportConfigFile().getConfig().getString("Teleport" + numberOfTeleports()
													+ ".Direction") + ")"
									+ ChatColor.WHITE + " between"
									+ ChatColor.YELLOW + " X:" + ChatColor.WHITE
									+ (int) pLoc.getX() + ChatColor.YELLOW
									+ " Y:" + ChatColor.WHITE + (int) pLoc.getY()
									+ ChatColor.YELLOW + " Z:" + ChatColor.WHITE
									+ (int) pLoc.getZ() + ChatColor.WHITE
									+ " and " + ChatColor.GREEN + "X:"
									+ ChatColor.WHITE + toLoc.getX()
									+ ChatColor.GREEN + " Y:" + ChatColor.WHITE
									+ toLoc.getY() + ChatColor.GREEN + " Z:"
									+ ChatColor.WHITE + toLoc.getZ()
									+ ChatColor.GREEN + " in world:"
									+ ChatColor.WHITE + toWorld.getName());
							return true;

						} else {
							player.sendMessage("World:" + toWorldStr
									+ ChatColor.RED + " does not exist");
							player.sendMessage("Currently active worlds:");
							for (World w : getServer().getWorlds()) {
								player.sendMessage(ChatColor.YELLOW
										+ w.getName());
							}
							player.sendMessage(ChatColor.RED + "Try Again.");
							player.sendMessage("---");
							return true;
						}
					}
				}

/////////////////
				/// LIST ///
///////////////

				else if (args[0].equalsIgnoreCase("teleports")
						|| args[0].equalsIgnoreCase("list")) {
					// The count is taken before the entries are read. numberOfTeleports already
					// reloads teleports.yml, so the reload below repeats that.
					int n = numberOfTeleports();
					player.sendMessage(ChatColor.YELLOW + "Currently " + n
							+ " teleports exist:");
					getTeleportConfigFile().reloadConfig();
					for (int x = 1; x <= n; x++) {
						// Each index is checked against both types; an entry whose type is neither
						// area nor location prints no line.
						if (getTeleportConfigFile().getConfig().getString("Teleport" + x + ".type")
								.equalsIgnoreCase("area")) {
							// Area Teleport:
							player.sendMessage(ChatColor.RED + "Area"
									+ ChatColor.BLUE + "Teleport" + x
									+ ChatColor.WHITE + " from "
									+ ChatColor.RED + "Area " + ChatColor.RESET
									+ "Min Location" + ChatColor.YELLOW
									+ " World:" + ChatColor.WHITE
									+ getTeleportConfigFile().getConfig().getString("Teleport" + x
													+ ".area.World")
									+ ", " + ChatColor.YELLOW + " X:"
									+ ChatColor.WHITE
									+ getTeleportConfigFile().getConfig()
											.getInt("Teleport" + x
													+ ".area.minLoc.X")
									+ ChatColor.YELLOW + " Y:" + ChatColor.WHITE
									+ getTeleportConfigFile().getConfig()
											.getInt("Teleport" + x
													+ ".area.minLoc.Y")
									+ ChatColor.YELLOW + " Z:" + ChatColor.WHITE
									+ getTeleportConfigFile().getConfig()
											.getInt("Teleport" + x
													+ ".area.minLoc.Z")
									+ ChatColor.WHITE + " Max Location"
									+ ChatColor.YELLOW + " X:" + ChatColor.WHITE
									+ getTeleportConfigFile().getConfig()
											.getInt("Teleport" + x
													+ ".area.maxLoc.X")
									+ ChatColor.YELLOW + " Y:" + ChatColor.WHITE
									+ getTeleportConfigFile().getConfig()
											.getInt("Teleport" + x
													+ ".area.maxLoc.Y")
									+ ChatColor.YELLOW + " Z:" + ChatColor.WHITE
									+ getTeleportConfigFile().getConfig()
											.getInt("Teleport" + x
													+ ".area.maxLoc.Z")
									+ ChatColor.RESET + " To location"
									+ ChatColor.GREEN + " X:" + ChatColor.WHITE
									+ getTeleportConfigFile().getConfig()
											.getInt("Teleport" + x + ".toLoc.X")
									+ ChatColor.GREEN + " Y:" + ChatColor.WHITE
									+ getTeleportConfigFile().getConfig()
											.getInt("Teleport" + x + ".toLoc.Y")
									+ ChatColor.GREEN + " Z:" + ChatColor.WHITE
									+ getTeleportConfigFile().getConfig()
											.getInt("Teleport" + x + ".toLoc.Z")
									+ ChatColor.GREEN + " World:"
									+ ChatColor.WHITE
									+ getTeleportConfigFile().getConfig().getString("Teleport" + x + ".toLoc.World"));
						}
						// Location Teleport:
						if (getTeleportConfigFile().getConfig().getString("Teleport" + x + ".type")
								.equalsIgnoreCase("location")) {
							// A location entry prints both ends with their worlds and the stored
							// direction word.
							player.sendMessage(ChatColor.BLUE + "Teleport" + x
									+ ChatColor.LIGHT_PURPLE + " ("
									+ getTeleportConfigFile().getConfig().getString("Teleport" + x
													+ ".Direction") + ")"
									+ ChatColor.WHITE + " between"
									+ ChatColor.YELLOW + " X:" + ChatColor.WHITE
									+ getTeleportConfigFile().getConfig()
											.getInt("Teleport" + x + ".loc1.X")
									+ ChatColor.YELLOW + " Y:" + ChatColor.WHITE
									+ getTeleportConfigFile().getConfig()
											.getInt("Teleport" + x + ".loc1.Y")
									+ ChatColor.YELLOW + " Z:" + ChatColor.WHITE
									+ getTeleportConfigFile().getConfig()
											.getInt("Teleport" + x + ".loc1.Z")
									+ ChatColor.YELLOW + " World:"
									+ ChatColor.WHITE
									+ getTeleportConfigFile().getConfig().getString("Teleport" + x + ".loc1.World")
									+ ChatColor.WHITE + " and"
									+ ChatColor.GREEN + " X:"
									+ ChatColor.WHITE
									+ getTeleportConfigFile().getConfig()
											.getInt("Teleport" + x + ".loc2.X") +

									ChatColor.GREEN + " Y:" + ChatColor.WHITE
									+ getTeleportConfigFile().getConfig()
											.getInt("Teleport" + x + ".loc2.Y") +
									ChatColor.GREEN + " Z:" + ChatColor.WHITE
									+ getTeleportConfigFile().getConfig()
											.getInt("Teleport" + x + ".loc2.Z") +
									ChatColor.GREEN + " World:"
									+ ChatColor.WHITE
									+ getTeleportConfigFile().getConfig().getString("Teleport" + x + ".loc2.World"));
						}
					}
					return true;
				}

///////////////
				/// UPDATE //
///////////////

				else if (args.length == 1 && args[0].equalsIgnoreCase("update")) {
					// The flag is read on each use. When it is false, the player gets a hint and
					// no Updater is built.
					if (getConfig().getBoolean("updater")) {
						// DEFAULT here, where the checks use NO_DOWNLOAD. The raw result goes to
						// the player first, then a reload hint when the result is named SUCCESS.
						Updater updater = new Updater(this, 71673, this.getFile(),
								Updater.UpdateType.DEFAULT, true);
						player.sendMessage(ChatColor.GOLD + ""
								+ updater.getResult());
						if (updater.getResult().name()
								.equalsIgnoreCase("SUCCESS")) {
							player.sendMessage(ChatColor.RED
									+ updater.getLatestName() + ChatColor.RESET
									+ " will be enabled on next "
									+ ChatColor.GREEN + "reload");
						}
					} else {
						player.sendMessage("Couldn't update! updater is turned off. do "
								+ ChatColor.BLUE
								+ "/lt updater on"
								+ ChatColor.WHITE + " to turn on the updater.");
						return true;
					}
					return true;
				}

//////////////////////
				/// WRONG INPUT ///
				////////////////

				else if (args.length > 2
						|| (args.length >= 2 && args[0]
								.equalsIgnoreCase("update"))) {
					// This guard comes after create, list and single-word update, so their longer
					// argument lists are handled first. updater and delete take at most two
					// arguments and are only reached below it.
					player.sendMessage(ChatColor.RED + "To many arguments");
					return true;
				}

				else if (args[0].equalsIgnoreCase("updater")) {
					// Reloads config.yml first so edits made to the file by hand are seen before
					// the flag is changed.
					reloadConfig();
					// Accepts on/1 and off/0 in any letter case, then writes the flag and saves
					// config.yml at once.
					if (args.length == 2
							&& (args[1].equalsIgnoreCase("on") || args[1]
									.equalsIgnoreCase("1"))) {
						getConfig().set("updater", true);
						saveConfig();
						player.sendMessage("updater is now turned on. Changes will take affect on next "
								+ ChatColor.GREEN + "/reload" + ChatColor.WHITE + ".");
						return true;
					} else if (args.length == 2
							&& (args[1].equalsIgnoreCase("off") || args[1]
									.equalsIgnoreCase("0"))) {
						getConfig().set("updater", false);
						saveConfig();
						player.sendMessage("updater is now turned off. Changes will take affect on next "
								+ ChatColor.GREEN + "/reload" + ChatColor.WHITE + ".");
						return true;
					} else {
						player.sendMessage(ChatColor.YELLOW + "Command: /lt updater");
						player.sendMessage(ChatColor.RED
								+ "To many/few or wrong arguments.");
						player.sendMessage(ChatColor.GRAY + "* " + ChatColor.GREEN
								+ "/lt updater on" + ChatColor.RESET
								+ " to turn the updater class " + ChatColor.GREEN + "on");
						player.sendMessage(ChatColor.GRAY + "* " + ChatColor.GREEN
								+ "/lt updater off" + ChatColor.RESET
								+ " to turn the updater class " + ChatColor.RED + "off");
						return true;
					}
				}

				else if (args[0].equalsIgnoreCase("delete")) {

					// Used only by the 'all' form; deleteTeleportAtIndex counts again after its
					// own reload.
					int n = numberOfTeleports();

					// isNumeric guards parseInt, so the parse on the next line cannot throw. Zero
					// and negative numbers pass the guard and are then ignored by
					// deleteTeleportAtIndex.
					if (args.length == 2 && isNumeric(args[1])) {
						int d = Integer.parseInt(args[1]);
						deleteTeleportAtIndex(player, d);
						return true;
					}

					else if (args.length == 2
							&& args[1].equalsIgnoreCase("all")) {
						// Clears Teleport1 to Teleport n in memory, then saves once; every index
						// goes, so nothing needs shifting. With no entries this block sends
						// nothing and falls through to the false return at the end.
						getTeleportConfigFile().reloadConfig();
						if (n > 0) {
							for (int x = 1; x <= n; x++) {
								getTeleportConfigFile().getConfig().set(
										"Teleport" + x, null);
								player.sendMessage(ChatColor.RED + "Teleport"
										+ x + " deleted");
							}
							getTeleportConfigFile().saveConfig();
							return true;
						}
					}

					else {
						player.sendMessage(ChatColor.YELLOW
								+ "Command: /lt delete");
						player.sendMessage(ChatColor.RED
								+ "To many or wrong arguments.");
						player.sendMessage(ChatColor.GRAY
								+ "* "
								+ ChatColor.GREEN
								+ "/lt delete"
								+ ChatColor.YELLOW
								+ " <number>"
								+ ChatColor.WHITE
								+ ", where <number> is the number of the "
								+ ChatColor.BLUE + "Teleport" + ChatColor.WHITE
								+ " you wan't to delete.");
						player.sendMessage(ChatColor.GRAY + "* "
								+ ChatColor.GREEN + "/lt delete"
								+ ChatColor.YELLOW + " all" + ChatColor.WHITE
								+ " to delete all " + ChatColor.BLUE
								+ "Teleports");
						return true;

					}

				}

			}
			// Reached when a subcommand matched nothing or finished without returning, as with
			// '/lt delete all' when no entries exist. config.yml is saved and false is returned,
			// which makes the server show the command's usage.
			this.saveConfig();
		} else {
			// Senders that are not players get false and so see the usage; players without rights
			// get a message and true.
			if (!(sender instanceof Player)) {
				sender.sendMessage(ChatColor.RED
						+ "Command must be executed by a player");
				return false;
			}
			player.sendMessage(ChatColor.RED + "You don't have permission");

			return true;
		}

		return false;
	}

	
	
	
/////////////////////////////////////
/////// CONFIG SAVE/LOAD ////////////
////////////////////////////////////

	protected void createTeleport(Location pLoc, Location toLoc) {
		// New entries are appended at n+1, which keeps the indices contiguous. For example, with
		// Teleport1 and Teleport2 present, n is 2 and this writes Teleport3.
		int n = numberOfTeleports();
		// Reloading before writing drops any unsaved edits held in memory, so the entry is added
		// on top of the file as saved.
		getTeleportConfigFile().reloadConfig();
		getTeleportConfigFile().getConfig().set(	"Teleport" + (n + 1) + ".type", "location");
		// Reads the simplex field that the create branches set before calling. The word written
		// here is what isTeleportAtIndexSimplex compares later.
		if(this.simplex){
			getTeleportConfigFile().getConfig().set("Teleport" + (n + 1)	+ ".Direction", "simplex");
		}else{
			getTeleportConfigFile().getConfig().set("Teleport" + (n + 1)	+ ".Direction", "duplex");
		}
		
		// New entries require no permission. Setting permission-required to true in the file makes
		// playerDidMoveToLocation demand lt.teleport.<index>.
		getTeleportConfigFile().getConfig().set("Teleport" + (n + 1)+ ".permission-required", false);
		// Coordinates are cast to int, which truncates toward zero: a player at X -4.3 is stored
		// as -4 and one at 12.7 as 12. LocationEqualsLocation truncates the player's position the
		// same way.
		getTeleportConfigFile().getConfig().set("Teleport" + (n + 1) +".loc1.World", pLoc.getWorld().getName());
		getTeleportConfigFile().getConfig().set("Teleport" + (n + 1) +".loc1.X", (int) (pLoc.getX()));
		getTeleportConfigFile().getConfig().set("Teleport" + (n + 1) +".loc1.Y", (int) (pLoc.getY()));
		getTeleportConfigFile().getConfig().set("Teleport" + (n + 1) +".loc1.Z", (int) (pLoc.getZ()));
		
		// With direction.remember-directions true, each end's facing vector is stored; otherwise
		// 0, 0, 0 is stored, which playerDidMoveToLocation later replaces with the player's own
		// facing.
		if(getConfig().getBoolean("direction.remember-directions")){
			getTeleportConfigFile().getConfig().set("Teleport" + (n + 1) +".loc1.vector.X", pLoc.getDirection().getX());
			getTeleportConfigFile().getConfig().set("Teleport" + (n + 1) +".loc1.vector.Y", pLoc.getDirection().getY());
			getTeleportConfigFile().getConfig().set("Teleport" + (n + 1) +".loc1.vector.Z", pLoc.getDirection().getZ());
		}else{
			getTeleportConfigFile().getConfig().set("Teleport" + (n + 1) +".loc1.vector.X", 0);
			getTeleportConfigFile().getConfig().set("Teleport" + (n + 1) +".loc1.vector.Y", 0);
			getTeleportConfigFile().getConfig().set("Teleport" + (n + 1) +".loc1.vector.Z", 0);
		}
		
		
		
		// toLoc must carry a world here; both coordinate branches check it for null before
		// calling.
		getTeleportConfigFile().getConfig().set("Teleport" + (n + 1)
				+ ".loc2.World", toLoc.getWorld().getName());

		getTeleportConfigFile().getConfig().set(
				"Teleport" + (n + 1) + ".loc2.X", (int) (toLoc.getX()));
		getTeleportConfigFile().getConfig().set(
				"Teleport" + (n + 1) + ".loc2.Y", (int) (toLoc.getY()));
		getTeleportConfigFile().getConfig().set(
				"Teleport" + (n + 1) + ".loc2.Z", (int) (toLoc.getZ()));
		
		if(getConfig().getBoolean("direction.remember-directions")){
			getTeleportConfigFile().getConfig().set("Teleport" + (n + 1) +".loc2.vector.X", toLoc.getDirection().getX());
			getTeleportConfigFile().getConfig().set("Teleport" + (n + 1) +".loc2.vector.Y", toLoc.getDirection().getY());
			getTeleportConfigFile().getConfig().set("Teleport" + (n + 1) +".loc2.vector.Z", toLoc.getDirection().getZ());
		}else{
			getTeleportConfigFile().getConfig().set("Teleport" + (n + 1) +".loc2.vector.X", 0);
			getTeleportConfigFile().getConfig().set("Teleport" + (n + 1) +".loc2.vector.Y", 0);
			getTeleportConfigFile().getConfig().set("Teleport" + (n + 1) +".loc2.vector.Z", 0);
		}
		
		
		

		// Saved first, then read back, so the next numberOfTeleports sees the new entry.
		getTeleportConfigFile().saveConfig();
		getTeleportConfigFile().reloadConfig();
	}
	
	
	/**
	 * Writes an area entry at n+1 under the same append rule as createTeleport, but with type
	 * area, no Direction key and no loc1 or loc2. numberOfTeleports finds it through toLoc.Y.
	 */
	protected void createAreaTeleport(Location minAreaLoc, Location maxAreaLoc, Location toLoc,World selWorld ){

		int n = numberOfTeleports();
		
		getTeleportConfigFile().reloadConfig();

			getTeleportConfigFile().getConfig().set(
					"Teleport" + (n + 1) + ".type", "area");

			getTeleportConfigFile().getConfig().set(
					"Teleport" + (n + 1) + ".permission-required", false);

			getTeleportConfigFile().getConfig().set(
					"Teleport" + (n + 1) + ".area.World",
					selWorld.getName());

			// Corners are cast to int after the caller's shift of negative X and Z. No swap is
			// done, so the caller must pass the selection's minimum point first and its maximum
			// second.
			getTeleportConfigFile().getConfig().set(
					"Teleport" + (n + 1) + ".area.minLoc.X",
					(int) (minAreaLoc.getX()));
			getTeleportConfigFile().getConfig().set(
					"Teleport" + (n + 1) + ".area.minLoc.Y",
					(int) (minAreaLoc.getY()));
			getTeleportConfigFile().getConfig().set(
					"Teleport" + (n + 1) + ".area.minLoc.Z",
					(int) (minAreaLoc.getZ()));

			getTeleportConfigFile().getConfig().set(
					"Teleport" + (n + 1) + ".area.maxLoc.X",
					(int) (maxAreaLoc.getX()));
			getTeleportConfigFile().getConfig().set(
					"Teleport" + (n + 1) + ".area.maxLoc.Y",
					(int) (maxAreaLoc.getY()));
			getTeleportConfigFile().getConfig().set(
					"Teleport" + (n + 1) + ".area.maxLoc.Z",
					(int) (maxAreaLoc.getZ()));

			getTeleportConfigFile().getConfig().set("Teleport" + (n + 1)
					+ ".toLoc.World", toLoc.getWorld().getName());

			getTeleportConfigFile().getConfig().set(
					"Teleport" + (n + 1) + ".toLoc.X", (int) (toLoc.getX()));
			getTeleportConfigFile().getConfig().set(
					"Teleport" + (n + 1) + ".toLoc.Y", (int) (toLoc.getY()));
			getTeleportConfigFile().getConfig().set(
					"Teleport" + (n + 1) + ".toLoc.Z", (int) (toLoc.getZ()));
			
			// Only the destination keeps a facing; the area corners store none.
			if(getConfig().getBoolean("direction.remember-directions")){
				getTeleportConfigFile().getConfig().set("Teleport" + (n + 1) +".toLoc.vector.X", toLoc.getDirection().getX());
				getTeleportConfigFile().getConfig().set("Teleport" + (n + 1) +".toLoc.vector.Y", toLoc.getDirection().getY());
				getTeleportConfigFile().getConfig().set("Teleport" + (n + 1) +".toLoc.vector.Z", toLoc.getDirection().getZ());
			}else{
				getTeleportConfigFile().getConfig().set("Teleport" + (n + 1) +".toLoc.vector.X", 0);
				getTeleportConfigFile().getConfig().set("Teleport" + (n + 1) +".toLoc.vector.Y", 0);
				getTeleportConfigFile().getConfig().set("Teleport" + (n + 1) +".toLoc.vector.Z", 0);
			}
			

			getTeleportConfigFile().saveConfig();
			getTeleportConfigFile().reloadConfig();

	}
	
	
	/**
	 * d = 0 or below does nothing and sends no message. A d above the current count only reports
	 * that the entry does not exist.
	 */
	protected void deleteTeleportAtIndex(Player player, int d){


		// Reloaded first so the shift works on the saved file; numberOfTeleports reloads again and
		// then gives n.
		getTeleportConfigFile().reloadConfig();
		int n = numberOfTeleports();
		
		if (d > 0) {
			if (d <= n) {

				// Clears slot d, moves each later entry down one slot, then clears the last slot.
				// With n = 4 and d = 2, Teleport2 is cleared, Teleport3 is copied into 2 and
				// Teleport4 into 3, and Teleport4 is cleared. That leaves 1 to 3 with no gap,
				// which numberOfTeleports needs in order to count them.
				getTeleportConfigFile().getConfig().set("Teleport" + d,
						null);

				// Reads slot x+1 and writes slot x. Because the loop goes upward, each source slot
				// has not been changed yet when it is read.
				for (int x = d; x < n; x++) {

					// Only the keys named in these two blocks move, chosen by the source entry's
					// type. A key added to createTeleport or createAreaTeleport must also be added
					// to the matching block here, or it is lost for any entry that shifts.
					if (getTeleportConfigFile().getConfig().getString("Teleport" + (x + 1) + ".type")
							.equalsIgnoreCase("area")) {

						getTeleportConfigFile()
								.getConfig()
								.set("Teleport" + x + ".type",
										getTeleportConfigFile()
												.getConfig().getString("Teleport" + (x + 1) + ".type"));
						getTeleportConfigFile()
								.getConfig()
								.set("Teleport" + x + ".permission-required",
										getTeleportConfigFile()
												.getConfig().getBoolean("Teleport" + (x + 1) + ".permission-required"));
						getTeleportConfigFile()
								.getConfig()
								.set("Teleport" + x + ".area.World",
										getTeleportConfigFile()
												.getConfig().getString("Teleport" + (x + 1) + ".area.World"));
						getTeleportConfigFile()
								.getConfig()
								.set("Teleport" + x + ".area.minLoc.X",
										getTeleportConfigFile()
												.getConfig().getInt("Teleport" + (x + 1) + ".area.minLoc.X"));
						getTeleportConfigFile()
								.getConfig()
								.set("Teleport" + x + ".area.minLoc.Y",
										getTeleportConfigFile()
												.getConfig().getInt("Teleport" + (x + 1) + ".area.minLoc.Y"));
						getTeleportConfigFile()
								.getConfig()
								.set("Teleport" + x + ".area.minLoc.Z",
										getTeleportConfigFile()
												.getConfig().getInt("Teleport" + (x + 1) + ".area.minLoc.Z"));
						getTeleportConfigFile()
								.getConfig()
								.set("Teleport" + x + ".area.maxLoc.X",
										getTeleportConfigFile()
												.getConfig().getInt("Teleport" + (x + 1) + ".area.maxLoc.X"));
						getTeleportConfigFile()
								.getConfig()
								.set("Teleport" + x + ".area.maxLoc.Y",
										getTeleportConfigFile()
												.getConfig().getInt("Teleport" + (x + 1) + ".area.maxLoc.Y"));
						getTeleportConfigFile()
								.getConfig()
								.set("Teleport" + x + ".area.maxLoc.Z",
										getTeleportConfigFile()
												.getConfig().getInt("Teleport" + (x + 1) + ".area.maxLoc.Z"));
						getTeleportConfigFile()
								.getConfig()
								.set("Teleport" + x + ".toLoc.World",
										getTeleportConfigFile()
												.getConfig().getString("Teleport" + (x + 1) + ".toLoc.World"));
						getTeleportConfigFile()
								.getConfig()
								.set("Teleport" + x + ".toLoc.X",
										getTeleportConfigFile()
												.getConfig().getInt("Teleport" + (x + 1) + ".toLoc.X"));
						getTeleportConfigFile()
								.getConfig()
								.set("Teleport" + x + ".toLoc.Y",
										getTeleportConfigFile()
												.getConfig().getInt("Teleport" + (x + 1) + ".toLoc.Y"));
						getTeleportConfigFile()
								.getConfig()
								.set("Teleport" + x + ".toLoc.Z",
										getTeleportConfigFile()
												.getConfig().getInt("Teleport" + (x + 1) + ".toLoc.Z"));
						
						// Facing vectors are copied as doubles and the coordinates above as ints,
						// matching how the create methods wrote them.
						getTeleportConfigFile()
						.getConfig()
						.set("Teleport" + x + ".toLoc.vector.X",
								getTeleportConfigFile()
								.getConfig().getDouble("Teleport" + (x + 1) + ".toLoc.vector.X"));
						getTeleportConfigFile()
						.getConfig()
						.set("Teleport" + x + ".toLoc.vector.Y",
								getTeleportConfigFile()
								.getConfig().getDouble("Teleport" + (x + 1) + ".toLoc.vector.Y"));
						getTeleportConfigFile()
						.getConfig()
						.set("Teleport" + x + ".toLoc.vector.Z",
								getTeleportConfigFile()
								.getConfig().getDouble("Teleport" + (x + 1) + ".toLoc.vector.Z"));
					}

					if (getTeleportConfigFile().getConfig().getString("Teleport" + (x + 1) + ".type")
							.equalsIgnoreCase("location")) {

						getTeleportConfigFile()
								.getConfig()
								.set("Teleport" + x + ".type",
										getTeleportConfigFile()
												.getConfig().getString("Teleport" + (x + 1) + ".type"));
						getTeleportConfigFile()
								.getConfig()
								.set("Teleport" + x + ".Direction",
										getTeleportConfigFile()
												.getConfig().getString("Teleport" + (x + 1) + ".Direction"));
						getTeleportConfigFile()
								.getConfig()
								.set("Teleport" + x + ".permission-required",
										getTeleportConfigFile()
												.getConfig().getBoolean("Teleport" + (x + 1) + ".permission-required"));
						getTeleportConfigFile()
								.getConfig()
								.set("Teleport" + x + ".loc1.World",
										getTeleportConfigFile()
												.getConfig().getString("Teleport" + (x + 1) + ".loc1.World"));
						getTeleportConfigFile()
								.getConfig()
								.set("Teleport" + x + ".loc1.X",
										getTeleportConfigFile()
												.getConfig().getInt("Teleport" + (x + 1) + ".loc1.X"));
						getTeleportConfigFile()
								.getConfig()
								.set("Teleport" + x + ".loc1.Y",
										getTeleportConfigFile()
												.getConfig().getInt("Teleport" + (x + 1) + ".loc1.Y"));
						getTeleportConfigFile()
								.getConfig()
								.set("Teleport" + x + ".loc1.Z",
										getTeleportConfigFile()
												.getConfig().getInt("Teleport" + (x + 1) + ".loc1.Z"));
						
						getTeleportConfigFile()
						.getConfig()
						.set("Teleport" + x + ".loc1.vector.X",
								getTeleportConfigFile()
								.getConfig().getDouble("Teleport" + (x + 1) + ".loc1.vector.X"));
						getTeleportConfigFile()
						.getConfig()
						.set("Teleport" + x + ".loc1.vector.Y",
								getTeleportConfigFile()
								.getConfig().getDouble("Teleport" + (x + 1) + ".loc1.vector.Y"));
						getTeleportConfigFile()
						.getConfig()
						.set("Teleport" + x + ".loc1.vector.Z",
								getTeleportConfigFile()
								.getConfig().getDouble("Teleport" + (x + 1) + ".loc1.vector.Z"));
						
						
						getTeleportConfigFile()
								.getConfig()
								.set("Teleport" + x + ".loc2.World",
										getTeleportConfigFile()
												.getConfig().getString("Teleport" + (x + 1) + ".loc2.World"));
						getTeleportConfigFile()
								.getConfig()
								.set("Teleport" + x + ".loc2.X",
										getTeleportConfigFile()
												.getConfig().getInt("Teleport" + (x + 1) + ".loc2.X"));
						getTeleportConfigFile()
								.getConfig()
								.set("Teleport" + x + ".loc2.Y",
										getTeleportConfigFile()
												.getConfig().getInt("Teleport" + (x + 1) + ".loc2.Y"));
						getTeleportConfigFile()
								.getConfig()
								.set("Teleport" + x + ".loc2.Z",
										getTeleportConfigFile()
												.getConfig().getInt("Teleport" + (x + 1) + ".loc2.Z"));
						
						getTeleportConfigFile()
						.getConfig()
						.set("Teleport" + x + ".loc2.vector.X",
								getTeleportConfigFile()
								.getConfig().getDouble("Teleport" + (x + 1) + ".loc2.vector.X"));
						getTeleportConfigFile()
						.getConfig()
						.set("Teleport" + x + ".loc2.vector.Y",
								getTeleportConfigFile()
								.getConfig().getDouble("Teleport" + (x + 1) + ".loc2.vector.Y"));
						getTeleportConfigFile()
						.getConfig()
						.set("Teleport" + x + ".loc2.vector.Z",
								getTeleportConfigFile()
								.getConfig().getDouble("Teleport" + (x + 1) + ".loc2.vector.Z"));
					}
				}

				// The last slot now duplicates slot n-1 and is removed. For d = n the loop did not
				// run, and this clears the same key that was cleared above.
				getTeleportConfigFile().getConfig().set("Teleport" + n,
						null);
				player.sendMessage(ChatColor.RED + "Teleport" + d
						+ " deleted");
				// Saved once at the end; the shift above happens in memory until this call.
				getTeleportConfigFile().saveConfig();
				return;
			} else {
				player.sendMessage(ChatColor.RED + "Teleport" + d
						+ " does not exist");
			}
		}
	}

	
	
	
	
/////////////////////////////////////
/////// GET CONFIG CONTENT //////////
////////////////////////////////////
	
	public int numberOfTeleports() {
		// Reloads teleports.yml on each call, so unsaved changes held in memory are dropped; the
		// create and delete methods save before the next count.
		getTeleportConfigFile().reloadConfig();
		// Counts up from 1 and stops at the first index whose loc1.Y and toLoc.Y both read 0;
		// getInt gives 0 for a missing key, so the first missing entry ends the count. Say
		// Teleport1 is a location entry with loc1.Y 64, Teleport2 is an area with toLoc.Y 70, and
		// there is no Teleport3. At x = 3 both reads give 0, so 2 is returned.
		for (int x = 1; x < 9999999; x++) {

			int f = getTeleportConfigFile().getConfig().getInt("Teleport" + x + ".loc1.Y");
			int h = getTeleportConfigFile().getConfig().getInt("Teleport" + x + ".toLoc.Y");

			if (f == 0 && h == 0) {
				return (x - 1);
			}
		}
		// Reached only if every index up to the loop bound is filled.
		return 0;
	}


	/**
	 * Accepts what Integer.parseInt parses, so decimals and exponents such as "1e2" are refused.
	 */
	protected boolean isNumeric(String str) {
		try {
			Integer.parseInt(str);
		} catch (NumberFormatException nfe) {
			return false;
		}
		return true;
	}

	/**
	 * Rebuilds loc1 of a location entry from its whole-number coordinates and stored facing, so
	 * the point sits at a block corner until playerDidMoveToLocation centres it. A world name that
	 * is not loaded gives a Location with a null world.
	 */
	protected Location getLocation1AtIndex(int index) {
		
		World w = getServer().getWorld(getTeleportConfigFile().getConfig().getString("Teleport" + index + ".loc1.World"));
		
		int x = getTeleportConfigFile().getConfig().getInt("Teleport" + index + ".loc1.X");
		int y = getTeleportConfigFile().getConfig().getInt("Teleport" + index + ".loc1.Y");
		int z = getTeleportConfigFile().getConfig().getInt("Teleport" + index + ".loc1.Z");
		Location l = new Location(w,x,y,z);
		
		double dX = getTeleportConfigFile().getConfig().getDouble("Teleport" + index + ".loc1.vector.X");
		double dY = getTeleportConfigFile().getConfig().getDouble("Teleport" + index + ".loc1.vector.Y");
		double dZ = getTeleportConfigFile().getConfig().getDouble("Teleport" + index + ".loc1.vector.Z");
		l.setDirection(new Vector(dX,dY,dZ));
		
		return l;
	}

	/**
	 * Same as getLocation1AtIndex, read from the loc2 keys.
	 */
	protected Location getLocation2AtIndex(int index) {
		
		World w = getServer().getWorld( getTeleportConfigFile().getConfig().getString("Teleport" + index + ".loc2.World"));
		
		int x = getTeleportConfigFile().getConfig().getInt("Teleport" + index + ".loc2.X");
		int y = getTeleportConfigFile().getConfig().getInt("Teleport" + index + ".loc2.Y");
		int z = getTeleportConfigFile().getConfig().getInt("Teleport" + index + ".loc2.Z");
		Location l = new Location(w,x,y,z);
		
		double dX = getTeleportConfigFile().getConfig().getDouble("Teleport" + index + ".loc2.vector.X");
		double dY = getTeleportConfigFile().getConfig().getDouble("Teleport" + index + ".loc2.vector.Y");
		double dZ = getTeleportConfigFile().getConfig().getDouble("Teleport" + index + ".loc2.vector.Z");
		l.setDirection(new Vector(dX,dY,dZ));
		
		return l;
	}

	/**
	 * Area corners carry no facing; this method and the next one feed isPlayerInArea.
	 */
	protected Location minLocationAtIndex(int index) {
		World w = getServer().getWorld(	getTeleportConfigFile().getConfig().getString("Teleport" + index+ ".area.World"));
		int x = getTeleportConfigFile().getConfig().getInt("Teleport" + index+ ".area.minLoc.X");
		int y = getTeleportConfigFile().getConfig().getInt("Teleport" + index+ ".area.minLoc.Y");
		int z = getTeleportConfigFile().getConfig().getInt("Teleport" + index+ ".area.minLoc.Z");

		return new Location(w, x, y, z);
	}

	protected Location maxLocationAtIndex(int index) {
		
		World w = getServer().getWorld(	getTeleportConfigFile().getConfig().getString("Teleport" + index+ ".area.World"));

		
		int x = getTeleportConfigFile().getConfig().getInt("Teleport" + index+ ".area.maxLoc.X");
		int y = getTeleportConfigFile().getConfig().getInt("Teleport" + index+ ".area.maxLoc.Y");
		int z = getTeleportConfigFile().getConfig().getInt("Teleport" + index+ ".area.maxLoc.Z");

		return new Location(w, x, y, z);
	}

	/**
	 * Destination of an area entry, rebuilt with its stored facing.
	 */
	protected Location toLocationAtIndex(int index) {
		World w = getServer().getWorld(	getTeleportConfigFile().getConfig().getString("Teleport" + index+ ".toLoc.World"));
		
		int x = getTeleportConfigFile().getConfig().getInt("Teleport" + index+ ".toLoc.X");
		int y = getTeleportConfigFile().getConfig().getInt("Teleport" + index+ ".toLoc.Y");
		int z = getTeleportConfigFile().getConfig().getInt("Teleport" + index+ ".toLoc.Z");
		Location l = new Location(w,x,y,z);

		double dX = getTeleportConfigFile().getConfig().getDouble("Teleport" + index + ".toLoc.vector.X");
		double dY = getTeleportConfigFile().getConfig().getDouble("Teleport" + index + ".toLoc.vector.Y");
		double dZ = getTeleportConfigFile().getConfig().getDouble("Teleport" + index + ".toLoc.vector.Z");
		l.setDirection(new Vector(dX,dY,dZ));
		
		return l;
	}

	/**
	 * Two locations match when their world names match and their truncated coordinates match. Yaw
	 * and pitch are ignored. Any point that truncates to the same cell counts as the stored spot. A
	 * stored world that is not loaded matches nothing.
	 */
	public boolean LocationEqualsLocation(Location l1, Location l2) {
		// l1 is the player's move target and l2 a point rebuilt from a stored world name, which is
		// why only l2's world is tested for null.
		if (l2.getWorld() != null && l1.getWorld().getName().equals(l2.getWorld().getName())) {
			if ((int) l1.getX() == (int) l2.getX()) {
				if ((int) l1.getY() == (int) l2.getY()) {
					if ((int) l1.getZ() == (int) l2.getZ()) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	
	
/////////////////////////////////////
/////// TELEPORT ////////////////////
////////////////////////////////////
	
	protected void playerDidMoveToLocation(Player player, Location l) {

		// Called from onPlayerMove with the move's destination l, before the player actually
		// stands there. Entries are tested in index order.
		int n = numberOfTeleports();
		for (int c = 1; c <= n; c++) {

			// IS AREATELEPORT

			if (isTeleportAtIndexArea(c)
					&& isPlayerInArea(player, l, minLocationAtIndex(c),
							maxLocationAtIndex(c))) {

				// toLocationAtIndex builds a new Location on each call, so the centring below
				// changes nothing stored.
				Location t = toLocationAtIndex(c);
				
				// Bukkit's setDirection leaves yaw 0 and pitch 90 for a stored vector with zero X
				// and Z and a Y that is not positive, and that includes the 0, 0, 0 written when
				// direction.remember-directions is off. Such a target takes the player's current
				// facing instead.
				if(t.getYaw() == 0 && t.getPitch() == 90)
				{
					t.setDirection(player.getLocation().getDirection());
				}
				
				// move the target to the middle of its block
				
				int x = (int) t.getX();
				int z = (int) t.getZ();
				
				// Stored coordinates are truncated block values, and adding or subtracting 0.5 by
				// sign puts the player mid-block. Stored X 10 becomes 10.5, and stored X -4
				// becomes -4.5, which lies in block -5, where a player at -4.3 stood when -4 was
				// recorded. The result still truncates to the stored value, so the player arrives
				// in the stored cell.
				if(x < 0){t.setX(x - 0.5);}
				if(x >= 0){t.setX(x + 0.5);}
				
				if(z < 0){t.setZ(z - 0.5);}
				if(z >= 0){t.setZ(z + 0.5);}
				
				
				
				
				// Listeners may cancel the event. It fires before the permission check, so it is
				// raised even for players who are then refused.
				TeleportEvent event = new TeleportEvent(player, l, t);
				Bukkit.getServer().getPluginManager().callEvent(event);
				if (!event.isCancelled()) {
					// Reloads config.yml for the message switches; teleports.yml was reloaded by
					// numberOfTeleports at the start of this call.
					reloadConfig();

					// The node carries the entry's current index, and indices shift when an
					// earlier entry is deleted, so lt.teleport.3 can name a different teleport
					// after a delete.
					if (getTeleportConfigFile().getConfig().getBoolean("Teleport" + c + ".permission-required")) {
						if (!(player.hasPermission("lt.teleport." + c))) {
							// A refused player is not moved either way; this switch only decides
							// whether they are told, and operators also see the node they lack.
							if (getConfig().getBoolean(	"messages.permission-messages.no-permission-message")) {
								player.sendMessage(ChatColor.RED
										+ "You don't have permission to teleport through this "
										+ ChatColor.BLUE + "Teleport");

								if (player.isOp()) {
									player.sendMessage("You will need the permission: "
											+ ChatColor.GREEN + "lt.teleport."
											+ c);
								}

								return;
							}
							return;
						}
					}
					
					// Fall distance is cleared before the teleport so that a fall already in
					// progress does not hurt the player on arrival.
					player.setFallDistance(0);
					player.teleport(t);

					if (player.isOp()
							&& getConfig().getBoolean("messages.teleport-messages.op-message")) {
						player.sendMessage("You were teleported via "
								+ ChatColor.RED + "Area" + ChatColor.BLUE
								+ "Teleport" + c + ChatColor.RESET + " to "
								+ ChatColor.GREEN + "X:" + ChatColor.RESET
								+ t.getX() + ChatColor.GREEN + " Y:"
								+ ChatColor.RESET + t.getY() + ChatColor.GREEN
								+ " Z:" + ChatColor.RESET + t.getZ()
								+ ChatColor.GREEN + " in world:"
								+ ChatColor.RESET + t.getWorld().getName());
					}

					// The broadcast names the entry index, not the destination.
					if (getConfig().getBoolean("messages.teleport-messages.broadcast-teleport-message")) {
						Bukkit.broadcastMessage(ChatColor.DARK_PURPLE	+ player.getName() + ChatColor.RESET
								+ " was teleported (" + ChatColor.RED + c + ChatColor.RESET + ")");
					}
				} else if (player.isOp()) {
					player.sendMessage(ChatColor.RED
							+ "Teleport Event was cancelled."
							+ ChatColor.RESET + ChatColor.ITALIC
							+ " (admin message)");
				}

				// The first area that contains l ends the scan, whether the player was moved or
				// refused or the event was cancelled; later entries are not checked.
				return;

			} // IS AREATELEPORT ---------

			
			
			// IS LOCATIONTELEPORT

			if (!isTeleportAtIndexArea(c)
					&& (LocationEqualsLocation(l, getLocation1AtIndex(c)) || LocationEqualsLocation(
							l, getLocation2AtIndex(c)))) {

				// Picks the far end by direction. From loc2 the target is loc1 only when the entry
				// is duplex, and from loc1 the target is loc2 in either direction. If loc1 and
				// loc2 are the same cell on a duplex entry, the first test wins and the target is
				// loc1.
				Location t;
				if(LocationEqualsLocation(l, getLocation2AtIndex(c)) && !isTeleportAtIndexSimplex(c)){
					t = getLocation1AtIndex(c);
				}else if (LocationEqualsLocation(l, getLocation1AtIndex(c)) && isTeleportAtIndexSimplex(c)){
					t = getLocation2AtIndex(c);
				}else if(LocationEqualsLocation(l, getLocation1AtIndex(c)) && !isTeleportAtIndexSimplex(c)){
					t = getLocation2AtIndex(c);
				}else{
					// This is the simplex loc2 case. It leads nowhere, so the later entries are
					// checked for this move.
					continue;
				}
				
				if(t.getYaw() == 0 && t.getPitch() == 90)
				{
					t.setDirection(player.getLocation().getDirection());
				}
				
				// move the target to the middle of its block
				
				int x = (int) t.getX();
				int z = (int) t.getZ();
				
				// Same centring as in the area branch, by the sign of each truncated coordinate.
				if(x < 0){t.setX(x - 0.5);}
				if(x >= 0){t.setX(x + 0.5);}
				
				if(z < 0){t.setZ(z - 0.5);}
				if(z >= 0){t.setZ(z + 0.5);}

				TeleportEvent event = new TeleportEvent(player, l, t);
				Bukkit.getServer().getPluginManager().callEvent(event);
				if (!event.isCancelled()) {
					reloadConfig();

					if (getTeleportConfigFile().getConfig().getBoolean("Teleport" + c + ".permission-required")) {
						if (!(player.hasPermission("lt.teleport." + c))) {
							if (getConfig()
									.getBoolean("messages.permission-messages.no-permission-message")) {
								player.sendMessage(ChatColor.RED
										+ "You don't have permission to teleport through this "
										+ ChatColor.BLUE + "Teleport");

								if (player.isOp()) {
									player.sendMessage("You will need the permission: "
											+ ChatColor.GREEN + "lt.teleport."
											+ c);
								}

								return;
							}
							return;
						}
					}
					
					// Unlike the area branch, a handled location entry does not return. After a
					// teleport or a cancelled event, the loop goes on to later entries with the
					// same l; only the permission refusals return.
					player.setFallDistance(0);
					player.teleport(t);
					// Reloads config.yml again after the move, before the message switches are
					// read.
					reloadConfig();

					if (player.isOp()
							&& getConfig().getBoolean("messages.teleport-messages.op-message")) {
						
						player.sendMessage("You were teleported via "
								+ ChatColor.BLUE + "Teleport" + c
								+ ChatColor.WHITE + " to " + ChatColor.GREEN
								+ "X:" + ChatColor.WHITE + t.getX()
								+ ChatColor.GREEN + " Y:" + ChatColor.WHITE
								+ t.getY() + ChatColor.GREEN + " Z:"
								+ ChatColor.WHITE + t.getZ() + ChatColor.GREEN
								+ " in world:" + ChatColor.WHITE + t.getWorld().getName());
					}
					
					
					if (getConfig().getBoolean(	"messages.teleport-messages.broadcast-teleport-message")) {
						Bukkit.broadcastMessage(ChatColor.DARK_PURPLE + player.getName()
								+ ChatColor.RESET + " was teleported (" + ChatColor.BLUE + c
								+ ChatColor.RESET + ")");
					}
					

				} else if (player.isOp()) {
					player.sendMessage(ChatColor.RED
							+ "Teleport Event was cancelled." + ChatColor.RESET
							+ ChatColor.ITALIC + " (admin message)");
				}

			} // IS LOCATIONTELEPORT ----------------

		}

	}

	// to check if IS SIMPLEX
	
	protected boolean isTeleportAtIndexSimplex(int index) {
		// True only when Direction is simplex in any letter case; duplex and any other stored word
		// give false, so they act as duplex.
		if (getTeleportConfigFile(). getConfig().getString("Teleport" + index + ".Direction")
				.equalsIgnoreCase("simplex")) {
			return true;
		}

		else if (getTeleportConfigFile().getConfig()
				.getString("Teleport" + index + ".Direction")
				.equalsIgnoreCase("duplex")) {
			return false;
		}
		return false;
	}

	// to check if is AREATELEPORT
	
	protected boolean isTeleportAtIndexArea(int index) {
		// True for type area in any letter case. location and any other stored word give false, so
		// playerDidMoveToLocation treats them as location entries.
		if (getTeleportConfigFile().getConfig().getString("Teleport" + index + ".type").equalsIgnoreCase("area")) {
			return true;
		}
		return false;
	}

	/**
	 * Both ends of each axis are inclusive, after truncating all values. For example, min X 3 and
	 * max X 5 accept truncated X values 3, 4 and 5. The player must be in the area's world.
	 */
	protected boolean isPlayerInArea(Player player, Location pLoc,
			Location minLoc, Location maxLoc) {
		// The worlds are compared as World objects with equals, where LocationEqualsLocation
		// compares world names.
		if (pLoc.getWorld().equals(minLoc.getWorld())
				&& (int) pLoc.getX() >= (int) minLoc.getX()) {
			if ((int) pLoc.getX() <= (int) maxLoc.getX()) {
				if ((int) pLoc.getY() >= (int) minLoc.getY()) {
					if ((int) pLoc.getY() <= (int) maxLoc.getY()) {
						if ((int) pLoc.getZ() >= (int) minLoc.getZ()) {
							if ((int) pLoc.getZ() <= (int) maxLoc.getZ()) {
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Runs at HIGH priority, after listeners registered at LOWEST, LOW and NORMAL.
	 */
	@EventHandler(priority = EventPriority.HIGH)
	public void onPlayerMove(PlayerMoveEvent event) {
		// The player's current position, compared below with the event's destination, both
		// truncated.
		Location pl = event.getPlayer().getLocation();
		Location el = event.getTo();
		// Only a change of truncated cell starts the scan. Turning the head or stepping from X
		// 10.2 to 10.8 does not, while stepping to 11.1 does. Because the teleport target is
		// centred inside its stored cell, small steps around the arrival point do not start a
		// scan.
		if ((int) pl.getX() != (int) el.getX()
				|| (int) pl.getY() != (int) el.getY()
				|| (int) pl.getZ() != (int) el.getZ()) {

			// Passes getTo(), so the teleport is decided by the cell the player is entering.
			playerDidMoveToLocation(event.getPlayer(), event.getTo());
		}

	}

}
