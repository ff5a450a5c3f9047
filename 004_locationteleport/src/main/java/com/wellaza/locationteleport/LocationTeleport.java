/*
 * Runs a server plugin that keeps numbered teleports in teleports.yml and moves players who step
 * onto one. onCommand parses /lt subcommands from admin players and changes entries through
 * createTeleport, createAreaTeleport and deleteTeleportAtIndex, which change keys under TeleportN
 * and then save the file. Each entry is either a 'location' pair (loc1, loc2 and a simplex or
 * duplex Direction) or an 'area' box with a toLoc target. Entries must stay numbered 1..n without
 * gaps, because numberOfTeleports counts up from 1 until the first empty slot. onPlayerMove hands
 * each change of whole-block position to playerDidMoveToLocation, which scans the entries in index
 * order and teleports the player for each match it finds. The tempLoc1 and simplex fields carry
 * state from '/lt create loc1' to '/lt create loc2', so loc1 must run first.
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

/**
 * Acts both as the plugin main class and as its own event listener. onEnable registers this same
 * instance, so onPlayerMove runs on it and reads the same teleport file that the commands write.
 */
public class LocationTeleport extends JavaPlugin implements Listener {
	
	/**
	 * Start point saved by '/lt create loc1' and used by '/lt create loc2', which sets it back to
	 * null afterwards. There is one value for the whole plugin, not one per player, so a loc2 run
	 * by any admin pairs with the last loc1 that anyone saved.
	 */
	Location tempLoc1;
	/**
	 * Direction used for the next pair: true writes 'simplex' and false writes 'duplex'. It starts
	 * as false and is set by the optional third argument of loc1 or loc2. loc2 puts it back to
	 * false after saving, and the coordinate create forms change it only around their own
	 * createTeleport call.
	 */
	boolean simplex;
	protected  UpdateManager updateManager;
	
	/**
	 * Wrapper around teleports.yml, created first in onEnable. Every method that reads or writes
	 * teleports reaches it through getTeleportConfigFile, so none of them can work before onEnable
	 * has assigned it.
	 */
	TeleportConfigFile tcf;
	
	/**
	 * The order matters. The teleport file object must exist before its defaults are written, and
	 * the listener is registered only after both files are set up, so the first move event already
	 * finds a loaded teleports.yml.
	 */
	public void onEnable() {
		
		// get(0) needs at least one author in the plugin description. With an empty author list
		// this call throws, and enabling stops here.
		log(ChatColor.RED + this.getDescription().getFullName() + ChatColor.RESET + " by " + this.getDescription().getAuthors().get(0) + " has been enabled.");	
		
		this.tcf = new TeleportConfigFile(this, "teleports.yml");

		// Creating a default config file
		this.saveDefaultConfig();
		// copyDefaults(true) followed by saveConfig writes keys that exist in the bundled default
		// but are missing from an existing config.yml, such as updater or op-message, into the
		// file. reloadConfig then reads the merged result back.
		getConfig().options().copyDefaults(true);
		saveConfig();
		reloadConfig();
		
		// Creating a default teleport file
		getTeleportConfigFile().saveDefaultConfig();
		getTeleportConfigFile().reloadConfig();
		
		// Create ingame event handler
		getServer().getPluginManager().registerEvents(this, this);
		new UpdateManager(this);

		// Only run the updater when it is turned on in config.yml
		if(getConfig().getBoolean("updater")) {

			// The start-up check needs both flags to be true. updater switches every update path
			// on, and check-updates-on-start controls only this console check. '/lt' without
			// arguments checks through checkTheUpdaterAsPlayer whatever the second flag says.
			if(getConfig().getBoolean("check-updates-on-start")) {
					
				log(ChatColor.RED + "Checking for update...");
				// NO_DOWNLOAD is used here and in checkTheUpdaterAsPlayer, while '/lt update'
				// passes DEFAULT. The result is compared by its enum name, so only
				// UPDATE_AVAILABLE produces the message below, and any other result prints
				// nothing.
				Updater updater = new Updater(this, 71673, this.getFile(), Updater.UpdateType.NO_DOWNLOAD, true);

				if(updater.getResult().name().equals("UPDATE_AVAILABLE")) {
					log(ChatColor.RED + "Found another version!" + ChatColor.RESET + " The latest " + updater.getLatestType().name() + " version on bukkit/curse is " + ChatColor.GREEN +  updater.getLatestName() + ChatColor.RESET + ". Do " + ChatColor.RED + "/lt update" + ChatColor.RESET + " to update to:" + ChatColor.GREEN +updater.getLatestName()+ ChatColor.RESET+ " for"+ ChatColor.RED+ " CraftBukkit "+updater.getLatestGameVersion());
				}
			}
		}
		else {
			log(ChatColor.YELLOW + "The updater class is currently " + ChatColor.RED + "DISABLED" + ChatColor.YELLOW + ". change " + ChatColor.BLUE + "updater" + ChatColor.YELLOW + " in " + ChatColor.GREEN + "config.yml" + ChatColor.YELLOW +" to turn on the updater class.");
		}
	}
	
	public void onDisable() {
		log(ChatColor.RED + this.getDescription().getFullName() + ChatColor.DARK_PURPLE +" is disabled");
	}
	
	public TeleportConfigFile getTeleportConfigFile() {
		return tcf;
	}
	
	/**
	 * Sends through the console sender instead of a logger, so the ChatColor codes that callers
	 * put in their strings are passed on to the console with the text.
	 */
	protected void log(String s) 
	{
		this.getServer().getConsoleSender().sendMessage(s);
	}
	
	/**
	 * Called only from '/lt' with no arguments. It respects the updater flag but ignores
	 * check-updates-on-start. It sends nothing when the updater is off or no update is reported.
	 */
	protected void checkTheUpdaterAsPlayer(Player p) 
	{
		if(getConfig().getBoolean("updater")) {
			Updater updater = new Updater(this, 71673, this.getFile(), Updater.UpdateType.NO_DOWNLOAD, true);
			
			if(updater.getResult().name().equals("UPDATE_AVAILABLE")) {
				p.sendMessage("Found another version! The latest " + updater.getLatestType().name() + " version on bukkit/curse is " + ChatColor.GREEN +  updater.getLatestName() + ChatColor.WHITE+ ". Do " + ChatColor.RED + "/lt update" + ChatColor.WHITE + " to update to:" + ChatColor.GREEN +updater.getLatestName()+ ChatColor.WHITE+ " for"+ ChatColor.RED+ " CraftBukkit "+updater.getLatestGameVersion());
				p.sendMessage("---");
			}
		}
	}

	/**
	 * A handled command returns true. Returning false makes the server print the command's usage,
	 * and that happens for a console sender, a player without permission, a non-numeric
	 * coordinate, '/lt delete all' with no teleports, and unknown subcommands with at most two
	 * arguments, which reach the end of the method.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) 
	{
		// player stays null for the console. On the next line the instanceof test is evaluated
		// first, so player.isOp() is reached only when player is set.
		Player player = sender instanceof Player ? (Player) sender : null;

		// Ops pass even without the LocationTeleport.admin permission. Everyone else falls through
		// to the permission message in the else branch.
		if(sender instanceof Player && (player.isOp() || player.hasPermission("LocationTeleport.admin"))) {
				
				// If-sentence: cmd matches command (lt) alias.
				if (cmd.getName().equalsIgnoreCase("LocationTeleport") || cmd.getName().equalsIgnoreCase("lt")) {
				
					// If-sentence: no arguments following command. Show current version Info.
					if (args.length == 0) {
						player.sendMessage(ChatColor.RED + this.getDescription().getFullName() + ChatColor.GOLD + " By Alex Example:");
						player.sendMessage("type " + ChatColor.GREEN + "/lt help" + ChatColor.WHITE + " for a list of commands");
						checkTheUpdaterAsPlayer(player);
						return true;
					}
					
					else if(args[0].equalsIgnoreCase("help")) {
						player.sendMessage(ChatColor.YELLOW + "LocationTeleport" +"(lt)" + " v." + this.getDescription().getVersion() +" commands:");
						player.sendMessage(ChatColor.RED + "/lt" + ChatColor.WHITE + " shows information about the plugins, such as version and update checking info");
						player.sendMessage("---");
						player.sendMessage(ChatColor.RED + "/lt list" + ChatColor.WHITE + " lists all current Teleports");
						player.sendMessage("---");
						// This is help text only. The rules it describes are enforced by the
						// create branch below, so the two must be changed together.
						player.sendMessage(ChatColor.RED + "/lt create <X> <Y> <Z> <World> [<direction>]" + ChatColor.WHITE + " creates a teleport from your current location to given coordinates in given world.");
						player.sendMessage(ChatColor.GREEN + "Example: "+ 	"/lt create -234 57 312 world duplex");
						player.sendMessage("---");
						player.sendMessage(ChatColor.RED + "/lt create loc1" + ChatColor.WHITE + " saves your current location temporary for future creation of a teleport");
						player.sendMessage(ChatColor.GREEN + "Example: "+ 	"/lt create loc1");
						player.sendMessage("---");
						player.sendMessage(ChatColor.RED + "/lt create loc2" + ChatColor.WHITE + " creates a Teleport from temporary saved location to your current location");
						player.sendMessage(ChatColor.GREEN + "Example: "+ 	"/lt create loc2 duplex");
						player.sendMessage("---");
						player.sendMessage(ChatColor.RED + "/lt create areaTeleport" + ChatColor.WHITE + " creates a Teleport from current WorldEdit Area selection to your current location");
						player.sendMessage(ChatColor.GREEN + "Example: "+ 	"/lt create areateleport");
						player.sendMessage("---");
						
						player.sendMessage(ChatColor.RED + "/lt delete <number>" + ChatColor.WHITE + " deletes a Teleport");
						player.sendMessage(ChatColor.GREEN + "Example: "+ 	"/lt delete 3");
						player.sendMessage("---");
						player.sendMessage(ChatColor.RED + "/lt update" + ChatColor.WHITE + " Updates the plugin to latest file from bukkit/curse");
						player.sendMessage(ChatColor.GREEN + "Example: "+ 	"/lt update");
						player.sendMessage("---");
						
						return true;
					} 
					else if(args[0].equalsIgnoreCase("create")) {
						// areaTeleport needs exactly two arguments and a plugin registered under
						// the name 'WorldEdit', which the cast expects to be the WorldEdit Bukkit
						// plugin. The player's current location becomes the target of the new area
						// teleport.
						if (args.length == 2 && args[1].equalsIgnoreCase("areaTeleport")) {

							WorldEditPlugin worldEdit = ((WorldEditPlugin) Bukkit.getServer().getPluginManager().getPlugin("WorldEdit"));
							// A null selection means the player has no region selected. The else
							// branch reports this, and nothing is created.
							Selection selection = worldEdit.getSelection(player);
							
							if (selection != null) {
								World selWorld = selection.getWorld();
								// The minimum and maximum points are stored as the box's corners.
								// isPlayerInArea later tests each axis against them inclusively,
								// so both corner blocks count as inside.
								Location afMinLoc = selection.getMinimumPoint();
								Location afMaxLoc = selection.getMaximumPoint();
								
								createAreaTeleport(afMinLoc, afMaxLoc, player.getLocation(), selWorld);
								
								// The new entry was written at the old count plus one, so counting
								// again gives its index. For example, with 3 existing entries it
								// is written as Teleport4 and x is 4, provided its stored toLoc.Y
								// is not 0. The message then reads the stored, truncated values
								// back from the file.
								int x = numberOfTeleports();
								player.sendMessage("Created " + ChatColor.RED + "Area" +ChatColor.BLUE+ "Teleport" +x + ChatColor.WHITE+ " from " + ChatColor.RED + "Area " + ChatColor.RESET + "Min Location" +ChatColor.YELLOW + " World:" +ChatColor.RESET+getTeleportConfigFile().getConfig().getString("Teleport" + x + ".area.World")+", " +ChatColor.YELLOW + " X:" + ChatColor.WHITE + getTeleportConfigFile().getConfig().getInt("Teleport" + x +".area.minLoc.X")  + ChatColor.YELLOW + " Y:" + ChatColor.WHITE + getTeleportConfigFile().getConfig().getInt("Teleport" + x +".area.minLoc.Y")  + ChatColor.YELLOW + " Z:" + ChatColor.WHITE + getTeleportConfigFile().getConfig().getInt("Teleport" + x +".area.minLoc.Z") + 
								ChatColor.WHITE + " Max Location" +ChatColor.YELLOW + " X:" + ChatColor.WHITE + getTeleportConfigFile().getConfig().getInt("Teleport" + x +".area.maxLoc.X")  + ChatColor.YELLOW + " Y:" + ChatColor.WHITE + getTeleportConfigFile().getConfig().getInt("Teleport" + x +".area.maxLoc.Y")  + ChatColor.YELLOW + " Z:" + ChatColor.WHITE + getTeleportConfigFile().getConfig().getInt("Teleport" + x +".area.maxLoc.Z") + 
								ChatColor.RESET + " To location" +ChatColor.GREEN + " X:" + ChatColor.WHITE + getTeleportConfigFile().getConfig().getInt("Teleport" + x +".toLoc.X")  + ChatColor.GREEN + " Y:" + ChatColor.WHITE + getTeleportConfigFile().getConfig().getInt("Teleport" + x +".toLoc.Y")  + ChatColor.GREEN + " Z:" + ChatColor.WHITE + getTeleportConfigFile().getConfig().getInt("Teleport" + x +".toLoc.Z") + ChatColor.GREEN + " World:" + ChatColor.WHITE + getTeleportConfigFile().getConfig().getString("Teleport" + x + ".toLoc.World")
								); 
								return true;
							} else {
								player.sendMessage(ChatColor.RED + "No WorldEdit selection available");
								player.sendMessage("You need to select a region with WorldEdit.");
								return true;
							}
						} else if (args.length == 5  || (args.length == 6 && (args[5].equalsIgnoreCase("d") || args[5].equalsIgnoreCase("duplex")))) {

							// /lt create <X> <Y> <Z> <World> [<direction>]
							String toWorldStr = args[4];
							// Integer.parseInt throws NumberFormatException for anything but a
							// whole number, and false then shows the command's usage.
							int toX, toY, toZ;
							// Reached for '/lt create X Y Z World' or for the same with 'd' or
							// 'duplex' as a sixth argument. For example, '/lt create -234 57 312
							// world' makes a duplex pair from the player's block to (-234, 57,
							// 312) in 'world'. A sixth argument other than d, duplex, s or simplex
							// matches none of the create forms and ends at the usage text.
							try {
								toX = Integer.parseInt(args[1]);
								toY = Integer.parseInt(args[2]);
								toZ = Integer.parseInt(args[3]);
							} catch (NumberFormatException nfe) {
								return false;
							}
							// getWorld returns null for an unknown world name. The Location is
							// built before the check, but it is used only inside the non-null
							// branch.
							World toWorld = getServer().getWorld(toWorldStr);
							Location pLoc = player.getLocation();
							Location toLoc = new Location(toWorld, toX, toY, toZ);

							if(toWorld != null) {
								// Duplex for this create alone. The direction a pending
								// '/lt create loc1 s' chose is put back for its loc2.
								boolean loc1Simplex = simplex;
								simplex = false;
								createTeleport(pLoc, toLoc);
								simplex = loc1Simplex;
								getTeleportConfigFile().reloadConfig();
								// numberOfTeleports() runs twice here, and both calls give the new
								// index as long as the stored loc1.Y, the player's truncated Y, is
								// not 0. The target coordinates are printed as doubles, for
								// example 57.0, because toLoc was built from ints.
								player.sendMessage(ChatColor.WHITE + "Created " +ChatColor.BLUE+ "Teloport" + numberOfTeleports()+ ChatColor.LIGHT_PURPLE + " (" + getTeleportConfigFile().getConfig().getString("Teleport" +numberOfTeleports()+ ".Direction")+")" + ChatColor.WHITE + " between" + ChatColor.YELLOW + " X:" + ChatColor.WHITE + (int)pLoc.getX()  + ChatColor.YELLOW + " Y:" + ChatColor.WHITE + (int)pLoc.getY()  + ChatColor.YELLOW + " Z:" + ChatColor.WHITE + (int)pLoc.getZ() +
								ChatColor.WHITE + " and " +ChatColor.GREEN + "X:" + ChatColor.WHITE + toLoc.getX()  + ChatColor.GREEN + " Y:" + ChatColor.WHITE + toLoc.getY()  + ChatColor.GREEN + " Z:" + ChatColor.WHITE + toLoc.getZ() + ChatColor.GREEN + " in world:" + ChatColor.WHITE+toWorld.getName() 
								); 
								return true;
								
							} else {
								player.sendMessage("World:" + toWorldStr + ChatColor.RED + " does not exist");
								player.sendMessage("Currently active worlds:");
								
								for(World w : getServer().getWorlds()) {
									player.sendMessage(ChatColor.YELLOW +w.getName());
								}
								player.sendMessage(ChatColor.RED + "Try Again.");
								player.sendMessage("---");
								return true;
							}
						} else if (args.length == 6 && (args[5].equalsIgnoreCase("s") || args[5].equalsIgnoreCase("simplex"))) {

							// /lt create <X> <Y> <Z> <World> [<direction>]
							String toWorldStr = args[4];
							// Parsed the same way as the duplex form above. Only the Direction
							// written by createTeleport differs.
							int toX, toY, toZ;
							try {
								toX = Integer.parseInt(args[1]);
								toY = Integer.parseInt(args[2]);
								toZ = Integer.parseInt(args[3]);
							} catch (NumberFormatException nfe) {
								return false;
							}
							World toWorld = getServer().getWorld(toWorldStr);
							Location pLoc = player.getLocation();
							Location toLoc = new Location(toWorld, toX, toY, toZ);

							if(toWorld != null) {
								// createTeleport reads the simplex field, so it is set only around
								// this one call and given its former value back right after. The
								// next create then starts from duplex, and a pending loc1 keeps its
								// direction.
								boolean loc1Simplex = simplex;
								simplex = true;
								createTeleport(pLoc, toLoc);
								simplex = loc1Simplex;
								getTeleportConfigFile().reloadConfig();
								player.sendMessage(ChatColor.WHITE + "Created " +ChatColor.BLUE+ "Teloport" + numberOfTeleports()+ ChatColor.LIGHT_PURPLE + " (" + getTeleportConfigFile().getConfig().getString("Teleport" +numberOfTeleports()+ ".Direction")+")" + ChatColor.WHITE + " between" + ChatColor.YELLOW + " X:" + ChatColor.WHITE + (int)pLoc.getX()  + ChatColor.YELLOW + " Y:" + ChatColor.WHITE + (int)pLoc.getY()  + ChatColor.YELLOW + " Z:" + ChatColor.WHITE + (int)pLoc.getZ() +
								ChatColor.WHITE + " and " +ChatColor.GREEN + "X:" + ChatColor.WHITE + toLoc.getX()  + ChatColor.GREEN + " Y:" + ChatColor.WHITE + toLoc.getY()  + ChatColor.GREEN + " Z:" + ChatColor.WHITE + toLoc.getZ() + ChatColor.GREEN + " in world:" + ChatColor.WHITE+toWorld.getName() 
								); 
								
								return true;
								
							} else {
								player.sendMessage("World:" + toWorldStr + ChatColor.RED + " does not exist");
								player.sendMessage("Currently active worlds:");
								
								for(World w : getServer().getWorlds()) {
									player.sendMessage(ChatColor.YELLOW +w.getName());
								}
								player.sendMessage(ChatColor.RED + "Try Again.");
								player.sendMessage("---");
								return true;
							}
						} else if ((args.length == 2 || args.length == 3) && (args[1].equalsIgnoreCase("loc1"))) {
							
							// Stores the whole Location, including its world and fractional
							// coordinates. createTeleport truncates it to whole blocks only when
							// loc2 is run.
							tempLoc1 = player.getLocation();
							player.sendMessage(ChatColor.YELLOW+ "Current location was saved temporary as 'loc1'");
							player.sendMessage(ChatColor.YELLOW+ "Use " + ChatColor.GREEN+ "'/lt create loc2'" +ChatColor.YELLOW+ " at a new location to save this as a Teleport");
							// With no third argument, or with a word that matches neither check,
							// simplex keeps its current value. That value is false unless an
							// earlier loc1 set it and no loc2 has cleared it since.
							if (args.length == 3 && (args[2].equalsIgnoreCase("d") || args[2].equalsIgnoreCase("duplex"))) {
								simplex = false;
								player.sendMessage(ChatColor.YELLOW+ "Teleport will be using 'dublex' (both directions)");
							}
							if (args.length == 3 && (args[2].equalsIgnoreCase("s") || args[2].equalsIgnoreCase("simplex"))) {
								simplex = true;
								player.sendMessage(ChatColor.YELLOW+ "Teleport will be using 'simplex' (ONLY one direction)");
							}
							return true;
						} else if ((args.length == 2 || args.length == 3) && (args[1].equalsIgnoreCase("loc2"))) {
							if(tempLoc1 != null) {
								// 's'/'simplex' or 'd'/'duplex' changes the direction here. Any
								// other third argument leaves the value set at loc1.
								if (args.length == 3 && (args[2].equalsIgnoreCase("s") || args[2].equalsIgnoreCase("simplex"))) {
									simplex = true;
								} else if (args.length == 3 && (args[2].equalsIgnoreCase("d") || args[2].equalsIgnoreCase("duplex"))) {
									simplex = false;
								}
								// loc1 and loc2 may be in different worlds, because createTeleport
								// stores each world name separately. The pair is written as the
								// next free index.
								createTeleport(tempLoc1, player.getLocation());
								getTeleportConfigFile().reloadConfig();
								player.sendMessage(ChatColor.WHITE + "Created " +ChatColor.BLUE+ "Teloport" + numberOfTeleports()+ ChatColor.LIGHT_PURPLE + " (" + getTeleportConfigFile().getConfig().getString("Teleport" +numberOfTeleports()+ ".Direction")+")" + ChatColor.WHITE + " between" + ChatColor.YELLOW + " X:" + ChatColor.WHITE + (int)tempLoc1.getX()  + ChatColor.YELLOW + " Y:" + ChatColor.WHITE + (int)tempLoc1.getY()  + ChatColor.YELLOW + " Z:" + ChatColor.WHITE + (int)tempLoc1.getZ() +
								ChatColor.WHITE + " and " +ChatColor.GREEN + "X:" + ChatColor.WHITE + (int)player.getLocation().getX()  + ChatColor.GREEN + " Y:" + ChatColor.WHITE + (int)player.getLocation().getY()  + ChatColor.GREEN + " Z:" + ChatColor.WHITE + (int)player.getLocation().getZ() + ChatColor.GREEN + " in world:" + ChatColor.WHITE+player.getLocation().getWorld().getName() 
								); 
								// Clearing both fields here ends the pair. The next loc2 needs a
								// new loc1, and the next loc1 starts from duplex unless it is told
								// otherwise.
								simplex = false;
								tempLoc1 = null;
								return true;
							} else {
								player.sendMessage(ChatColor.RED+ "Not saved!"  + ChatColor.WHITE+ " You need to perform " +ChatColor.GREEN+ "/lt create loc1" +ChatColor.WHITE+ " first");
								return true;
							}
					
						} else {
							
							player.sendMessage(ChatColor.YELLOW+ "Command: /LocationTeleport create");
							player.sendMessage(ChatColor.RED+ "To many or to few arguments.");
							player.sendMessage(ChatColor.GRAY+ "* " + ChatColor.GREEN+"/lt create " + ChatColor.YELLOW+"<x> <y> <z> <world> (<direction>)"  + ChatColor.RESET+ " to create a " +ChatColor.BLUE+ "Teleport"+ChatColor.RESET+" from your current location to given coordinates.");
							player.sendMessage(ChatColor.GRAY+ "* " + ChatColor.GREEN+"/lt create loc1 " + ChatColor.YELLOW+"(<direction>)"  + ChatColor.RESET+  " to save your current position temporary for future use of saving a " +ChatColor.BLUE+ "Teleport"+ChatColor.RESET+". EASIER!");
							player.sendMessage(ChatColor.GRAY+ "* " + ChatColor.GREEN+"/lt create loc2" + ChatColor.YELLOW+ " saves a " +ChatColor.BLUE+ "Teleport"+ChatColor.RESET+ " from temporary saved 'loc1' to your current position ('loc2')."); 
							player.sendMessage(ChatColor.GRAY+ "* " + ChatColor.GREEN+"/lt create areaTeleport" + ChatColor.YELLOW+ " saves a " +ChatColor.BLUE+ "Teleport"+ChatColor.RESET+ " from WorldEdit selection area to your current position."); 
							player.sendMessage(ChatColor.GRAY+ "* " + ChatColor.RESET+ "The argument " +ChatColor.YELLOW+ "(<direction>)" + ChatColor.RESET + " is optinal, use 's' for simplex (ONLY one direction) or use 'd' for duplex (Both directions)" );
							
							return true;
						}
					} else if(args[0].equalsIgnoreCase("teleports") || args[0].equalsIgnoreCase("list")) {
						// Lists all teleports. n: how many teleports exist.
						int n = numberOfTeleports();
						// n is counted before the loop, and each index from 1 to n is printed
						// according to its type string. An entry whose type is neither 'area' nor
						// 'location' prints nothing.
						player.sendMessage(ChatColor.YELLOW + "Currently " +n+ " teleports exist:");
						getTeleportConfigFile().reloadConfig();
						for(int x = 1; x <= n; x++) {
							// equalsIgnoreCase is called directly on the stored '.type' value, so
							// every index up to n must have one.
							if(getTeleportConfigFile().getConfig().getString("Teleport" + x + ".type").equalsIgnoreCase("area")){
								player.sendMessage(ChatColor.RED + "Area" + ChatColor.BLUE + "Teleport" +x + ChatColor.WHITE+ " from " + ChatColor.RED + "Area " + ChatColor.RESET + "Min Location" +ChatColor.YELLOW + " World:" +ChatColor.WHITE+getTeleportConfigFile().getConfig().getString("Teleport" + x + ".area.World")+", " +ChatColor.YELLOW + " X:" + ChatColor.WHITE + getTeleportConfigFile().getConfig().getInt("Teleport" + x +".area.minLoc.X")  + ChatColor.YELLOW + " Y:" + ChatColor.WHITE + getTeleportConfigFile().getConfig().getInt("Teleport" + x +".area.minLoc.Y")  + ChatColor.YELLOW + " Z:" + ChatColor.WHITE + getTeleportConfigFile().getConfig().getInt("Teleport" + x +".area.minLoc.Z") + 
								ChatColor.WHITE + " Max Location" +ChatColor.YELLOW + " X:" + ChatColor.WHITE + getTeleportConfigFile().getConfig().getInt("Teleport" + x +".area.maxLoc.X")  + ChatColor.YELLOW + " Y:" + ChatColor.WHITE + getTeleportConfigFile().getConfig().getInt("Teleport" + x +".area.maxLoc.Y")  + ChatColor.YELLOW + " Z:" + ChatColor.WHITE + getTeleportConfigFile().getConfig().getInt("Teleport" + x +".area.maxLoc.Z") + 
								ChatColor.RESET + " To location" +ChatColor.GREEN + " X:" + ChatColor.WHITE + getTeleportConfigFile().getConfig().getInt("Teleport" + x +".toLoc.X")  + ChatColor.GREEN + " Y:" + ChatColor.WHITE + getTeleportConfigFile().getConfig().getInt("Teleport" + x +".toLoc.Y")  + ChatColor.GREEN + " Z:" + ChatColor.WHITE + getTeleportConfigFile().getConfig().getInt("Teleport" + x +".toLoc.Z") + ChatColor.GREEN + " World:" + ChatColor.WHITE + getTeleportConfigFile().getConfig().getString("Teleport" + x + ".toLoc.World")
								); 
							}
							if(getTeleportConfigFile().getConfig().getString("Teleport" + x + ".type").equalsIgnoreCase("location")){
								player.sendMessage(ChatColor.BLUE + "Teleport" + x + ChatColor.LIGHT_PURPLE + " (" + getTeleportConfigFile().getConfig().getString("Teleport"+x+".Direction")+")" + ChatColor.WHITE + " between" + ChatColor.YELLOW + " X:" + ChatColor.WHITE + getTeleportConfigFile().getConfig().getInt("Teleport"+x+".loc1.X")  + ChatColor.YELLOW + " Y:" + ChatColor.WHITE + getTeleportConfigFile().getConfig().getInt("Teleport"+x+".loc1.Y")  + ChatColor.YELLOW + " Z:" + ChatColor.WHITE + getTeleportConfigFile().getConfig().getInt("Teleport"+x+".loc1.Z") + ChatColor.YELLOW + " World:" + ChatColor.WHITE + getTeleportConfigFile().getConfig().getString("Teleport" + x + ".loc1.World") +ChatColor.WHITE + " and" + ChatColor.GREEN + " X:" + ChatColor.WHITE + getTeleportConfigFile().getConfig().getInt("Teleport"+x+".loc2.X")  + ChatColor.GREEN + " Y:" + ChatColor.WHITE + getTeleportConfigFile().getConfig().getInt("Teleport"+x+".loc2.Y")  + ChatColor.GREEN + " Z:" + ChatColor.WHITE + getTeleportConfigFile().getConfig().getInt("Teleport"+x+".loc2.Z") + ChatColor.GREEN+ " World:" + ChatColor.WHITE +getTeleportConfigFile().getConfig().getString("Teleport" + x + ".loc2.World"));
							}
						}
						return true;
					
					} else if (args.length == 1 && (args[0].equalsIgnoreCase("update"))) {
						// Reached only for exactly '/lt update'. The updater flag is checked again
						// here, so turning it off in config.yml blocks this command as well as the
						// checks.
						if(getConfig().getBoolean("updater")) {
							Updater updater = new Updater(this, 71673, this.getFile(), Updater.UpdateType.DEFAULT, true);
							// The raw result is shown to the player whatever it is. Only SUCCESS
							// adds the note that the new file takes effect on the next reload.
							player.sendMessage(ChatColor.GOLD+""+updater.getResult());
							if(updater.getResult().name().equalsIgnoreCase("SUCCESS")) {
								player.sendMessage(ChatColor.RED+ updater.getLatestName() + ChatColor.RESET +" will be enabled on next " + ChatColor.GREEN+"reload");
							}
						} else {
							player.sendMessage("Couldn't update! updater is turned off. do " + ChatColor.BLUE + "/lt updater on"+ ChatColor.WHITE + " to turn on the updater.");
						}
						return true;				
						
					} else if (args.length > 2 || (args.length >= 2 && (args[0].equalsIgnoreCase("update")))) {
						// This branch comes after create, help, list and the one-word update. It
						// therefore catches only other subcommands with more than two arguments,
						// such as '/lt delete 3 4', and update followed by extra words, such as
						// '/lt update now'.
						player.sendMessage(ChatColor.RED + "To many arguments");
						return true;
						
					} else if (args[0].equalsIgnoreCase("delete")) {
						// n is taken here because 'all' needs it. The numbered form counts again
						// inside deleteTeleportAtIndex.
						int n = numberOfTeleports();
						int d;
						
						// isNumeric uses the same Integer.parseInt, so the parse below cannot
						// throw. Values such as '-2' and '0' pass this test and are then ignored
						// without any message by deleteTeleportAtIndex.
						if (args.length == 2 && isNumeric(args[1])) {
							d = Integer.parseInt(args[1]);
							deleteTeleportAtIndex(player, d);
							return true;
							
						} else if (args.length == 2 && args[1].equalsIgnoreCase("all")) {
							getTeleportConfigFile().reloadConfig();
								// With no teleports (n = 0) nothing is deleted. Control falls to
								// the end of onCommand, which saves config.yml and returns false.
								if(n > 0) {
									for(int x = 1; x <= n; x++) {
										// Setting a path to null removes the whole TeleportN
										// section. All sections are removed in memory first, and
										// the file is written once afterwards.
										getTeleportConfigFile().getConfig().set("Teleport" +x, null);
										player.sendMessage(ChatColor.RED + "Teleport"+x+" deleted" );	
									}
								getTeleportConfigFile().saveConfig();	
								return true;
							}
						} else {
							player.sendMessage(ChatColor.YELLOW+ "Command: /lt delete");
							player.sendMessage(ChatColor.RED+ "To many or wrong arguments.");
							player.sendMessage(ChatColor.GRAY+ "* " + ChatColor.GREEN+"/lt delete" + ChatColor.YELLOW+ " <number>" + ChatColor.WHITE+ ", where <number> is the number of the " +ChatColor.BLUE+ "Teleport"  + ChatColor.WHITE+ " you wan't to delete.");
							player.sendMessage(ChatColor.GRAY+ "* " + ChatColor.GREEN+"/lt delete" + ChatColor.YELLOW+ " all" + ChatColor.WHITE+ " to delete all " +ChatColor.BLUE+ "Teleports");
							return true;							
						}
					}
				}
		}
		else {
			sender.sendMessage(ChatColor.RED + "You don't have permission");

			if (!(sender instanceof Player)) {
				sender.sendMessage(ChatColor.RED + "Command must be executed by a player");
				return false;
			}
		}
		
		// Save config	
		saveConfig();
		return false;
	}
	
	
	/**
	 * Appends a 'location' entry at index n+1, where n is the current count, so indexes stay
	 * contiguous. Coordinates are cast to int, which truncates toward zero: a player at X = -3.7
	 * is stored as -3, not -4. Both locations need a world, because their world names are written.
	 */
	protected void createTeleport(Location pLoc, Location toLoc) {
		
		int n = numberOfTeleports();
		getTeleportConfigFile().reloadConfig();
		getTeleportConfigFile().getConfig().set("Teleport" + (n+1) + ".type", "location");
		
		// Reads the plugin-wide simplex field instead of taking the direction as a parameter,
		// which is why callers set that field just before calling.
		if (simplex == true) {
			getTeleportConfigFile().getConfig().set("Teleport" + (n+1) + ".Direction", "simplex");	
		} else if (simplex == false) {
			getTeleportConfigFile().getConfig().set("Teleport" + (n+1) + ".Direction", "duplex");
		}
		getTeleportConfigFile().getConfig().set("Teleport" + (n+1) + ".loc1.World", pLoc.getWorld().getName());
		getTeleportConfigFile().getConfig().set("Teleport" + (n+1) + ".loc1.X", (int)pLoc.getX());
		getTeleportConfigFile().getConfig().set("Teleport" + (n+1) + ".loc1.Y", (int)pLoc.getY());
		getTeleportConfigFile().getConfig().set("Teleport" + (n+1) + ".loc1.Z", (int)pLoc.getZ());
		
		getTeleportConfigFile().getConfig().set("Teleport" + (n+1) + ".loc2.World", toLoc.getWorld().getName());
		getTeleportConfigFile().getConfig().set("Teleport" + (n+1) + ".loc2.X", (int)toLoc.getX());
		getTeleportConfigFile().getConfig().set("Teleport" + (n+1) + ".loc2.Y", (int)toLoc.getY());
		getTeleportConfigFile().getConfig().set("Teleport" + (n+1) + ".loc2.Z", (int)toLoc.getZ());

		getTeleportConfigFile().saveConfig();
		getTeleportConfigFile().reloadConfig();
	}
	
	/**
	 * Uses the same append rule as createTeleport, but writes no Direction.
	 * playerDidMoveToLocation only moves players from the box to toLoc, never back. The box's
	 * world comes from selWorld, while toLoc keeps its own world, so the target may lie in another
	 * world.
	 */
	protected void createAreaTeleport(Location minAreaLoc, Location maxAreaLoc, Location toLoc, World selWorld) {
		
		int n = numberOfTeleports();
		getTeleportConfigFile().reloadConfig();
		getTeleportConfigFile().getConfig().set("Teleport" + (n+1) + ".type", "area");
		
		getTeleportConfigFile().getConfig().set("Teleport" + (n+1) + ".area.World", selWorld.getName());
		getTeleportConfigFile().getConfig().set("Teleport" + (n+1) + ".area.minLoc.X", (int)minAreaLoc.getX());
		getTeleportConfigFile().getConfig().set("Teleport" + (n+1) + ".area.minLoc.Y", (int)minAreaLoc.getY());
		getTeleportConfigFile().getConfig().set("Teleport" + (n+1) + ".area.minLoc.Z", (int)minAreaLoc.getZ());
		
		getTeleportConfigFile().getConfig().set("Teleport" + (n+1) + ".area.maxLoc.X", (int)maxAreaLoc.getX());
		getTeleportConfigFile().getConfig().set("Teleport" + (n+1) + ".area.maxLoc.Y", (int)maxAreaLoc.getY());
		getTeleportConfigFile().getConfig().set("Teleport" + (n+1) + ".area.maxLoc.Z", (int)maxAreaLoc.getZ());		
		

		getTeleportConfigFile().getConfig().set("Teleport" + (n+1) + ".toLoc.World", toLoc.getWorld().getName());
		getTeleportConfigFile().getConfig().set("Teleport" + (n+1) + ".toLoc.X", (int)toLoc.getX());
		getTeleportConfigFile().getConfig().set("Teleport" + (n+1) + ".toLoc.Y", (int)toLoc.getY());
		getTeleportConfigFile().getConfig().set("Teleport" + (n+1) + ".toLoc.Z", (int)toLoc.getZ());

		getTeleportConfigFile().saveConfig();
		getTeleportConfigFile().reloadConfig();
	}
	 
	
	/**
	 * Removes entry d and moves every later entry down by one, so numbering stays contiguous as
	 * numberOfTeleports requires. Example with n = 4 and d = 2: Teleport2 is cleared, 3 is copied
	 * into 2, 4 is copied into 3, and Teleport4 is cleared, leaving three entries.
	 */
	protected void deleteTeleportAtIndex(Player player, int d) {
		
		getTeleportConfigFile().reloadConfig();
		
		int n = numberOfTeleports();
		
		// Indexes start at 1, so 0 and below name no teleport. It returns without any message to
		// the player.
		if(d <= 0) {
			return;	
		}
		
		// For d above n, the else branch only reports that the teleport does not exist, and
		// nothing is saved.
		if (d <= n) {
			// Delete teleport
			getTeleportConfigFile().getConfig().set("Teleport" +d, null);
			
			// Overwrite old Teleports
			for(int x = d; x < n; x++) {
				
				// Fields are copied one by one according to the type of the entry being moved.
				// Going upward, entry x+1 is read before the next step overwrites it.
				if(getTeleportConfigFile().getConfig().getString("Teleport" + (x + 1) + ".type").equalsIgnoreCase("area")){

					
					getTeleportConfigFile().getConfig().set("Teleport" +x+ ".type", getTeleportConfigFile().getConfig().getString("Teleport" +(x+1)+ ".type"));					
					
					getTeleportConfigFile().getConfig().set("Teleport" +x+ ".area.World", getTeleportConfigFile().getConfig().getString("Teleport" +(x+1)+ ".area.World"));	

					getTeleportConfigFile().getConfig().set("Teleport" +x+ ".area.minLoc.X", getTeleportConfigFile().getConfig().getInt("Teleport" +(x+1) + ".area.minLoc.X"));	
					getTeleportConfigFile().getConfig().set("Teleport" +x+ ".area.minLoc.Y", getTeleportConfigFile().getConfig().getInt("Teleport" +(x+1) + ".area.minLoc.Y"));
					getTeleportConfigFile().getConfig().set("Teleport" +x+ ".area.minLoc.Z", getTeleportConfigFile().getConfig().getInt("Teleport" +(x+1) + ".area.minLoc.Z"));
					
					getTeleportConfigFile().getConfig().set("Teleport" +x+ ".area.maxLoc.X", getTeleportConfigFile().getConfig().getInt("Teleport" +(x+1) + ".area.maxLoc.X"));	
					getTeleportConfigFile().getConfig().set("Teleport" +x+ ".area.maxLoc.Y", getTeleportConfigFile().getConfig().getInt("Teleport" +(x+1) + ".area.maxLoc.Y"));
					getTeleportConfigFile().getConfig().set("Teleport" +x+ ".area.maxLoc.Z", getTeleportConfigFile().getConfig().getInt("Teleport" +(x+1) + ".area.maxLoc.Z"));
								
					getTeleportConfigFile().getConfig().set("Teleport" +x+ ".toLoc.World", getTeleportConfigFile().getConfig().getString("Teleport" +(x+1) + ".toLoc.World"));
					getTeleportConfigFile().getConfig().set("Teleport" +x+ ".toLoc.X", getTeleportConfigFile().getConfig().getInt("Teleport" +(x+1) + ".toLoc.X"));
					getTeleportConfigFile().getConfig().set("Teleport" +x+ ".toLoc.Y", getTeleportConfigFile().getConfig().getInt("Teleport" +(x+1)+ ".toLoc.Y"));
					getTeleportConfigFile().getConfig().set("Teleport" +x+ ".toLoc.Z", getTeleportConfigFile().getConfig().getInt("Teleport" +(x+1) + ".toLoc.Z"));
				} 
				
				if(getTeleportConfigFile().getConfig().getString("Teleport" + (x + 1) + ".type").equalsIgnoreCase("location")){
					
					getTeleportConfigFile().getConfig().set("Teleport" +x+ ".type", getTeleportConfigFile().getConfig().getString("Teleport" +(x+1)+ ".type"));
					getTeleportConfigFile().getConfig().set("Teleport" +x+ ".Direction", getTeleportConfigFile().getConfig().getString("Teleport" +(x+1) + ".Direction"));	
					
					
					getTeleportConfigFile().getConfig().set("Teleport" +x+ ".loc1.World", getTeleportConfigFile().getConfig().getString("Teleport" +(x+1) + ".loc1.World"));	
					getTeleportConfigFile().getConfig().set("Teleport" +x+ ".loc1.X", getTeleportConfigFile().getConfig().getInt("Teleport" +(x+1) + ".loc1.X"));	
					getTeleportConfigFile().getConfig().set("Teleport" +x+ ".loc1.Y", getTeleportConfigFile().getConfig().getInt("Teleport" +(x+1) + ".loc1.Y"));
					getTeleportConfigFile().getConfig().set("Teleport" +x+ ".loc1.Z", getTeleportConfigFile().getConfig().getInt("Teleport" +(x+1) + ".loc1.Z"));
					
					getTeleportConfigFile().getConfig().set("Teleport" +x+ ".loc2.World", getTeleportConfigFile().getConfig().getString("Teleport" +(x+1) + ".loc2.World"));
					getTeleportConfigFile().getConfig().set("Teleport" +x+ ".loc2.X", getTeleportConfigFile().getConfig().getInt("Teleport" +(x+1) + ".loc2.X"));
					getTeleportConfigFile().getConfig().set("Teleport" +x+ ".loc2.Y", getTeleportConfigFile().getConfig().getInt("Teleport" +(x+1)+ ".loc2.Y"));
					getTeleportConfigFile().getConfig().set("Teleport" +x+ ".loc2.Z", getTeleportConfigFile().getConfig().getInt("Teleport" +(x+1) + ".loc2.Z"));

								
				} 	
				
			}
				// The last teleport is not overwritten in the for-loop above, so clear it afterwards
				getTeleportConfigFile().getConfig().set("Teleport" +n, null);
				
				// The file is written once, after all the moves and the final clear.
				player.sendMessage(ChatColor.RED + "Teleport"+d+" deleted" );	
				getTeleportConfigFile().saveConfig();	
				return;
				
		} else {
			player.sendMessage(ChatColor.RED + "Teleport"+d+" does not exist" );	
		}
		return;
		
	}
	
	// Returns the number of Teleports in database. 
	public int numberOfTeleports(){
		// Finds the count by probing TeleportN from N = 1 upward. getInt gives 0 for a missing
		// key. Location entries keep their Y under loc1 and area entries under toLoc, so for a
		// stored entry with a non-zero Y one of the two reads is non-zero. Example: Teleport1 and
		// Teleport2 stored and Teleport3 absent gives 2.
		getTeleportConfigFile().reloadConfig();
		// x = current index. Does not increment beyond 9999999.
		for(int x = 1; x<9999999; x++) {
			int f = getTeleportConfigFile().getConfig().getInt("Teleport" + x + ".loc1.Y");
			int h = getTeleportConfigFile().getConfig().getInt("Teleport" + x + ".toLoc.Y");

			// True only when both reads are 0. The first such index x means entries 1..x-1 exist,
			// so x-1 is the count, and entries after that index are never seen.
			if(!(f != 0 || h != 0)) { 
				return x-1;
			}
		}
	     return 0;
	}
	
	// Used to check if a given string is a number or not.
	protected boolean isNumeric(String str)
	{
	  // Returns false when Integer.parseInt throws, as delete parses it with Integer.
	  try
	  {
	    // Values outside the int range, such as '3000000000', also fail here, so '/lt delete'
	    // shows its usage text instead of throwing.
	    Integer.parseInt(str);
	  }
	  catch(NumberFormatException nfe)
	  {
	    return false;
	  }
	  return true;
	}
	
	// Returns location1 from a Teleport with given index.
	protected Location getLocation1AtIndex(int index) {
		// getWorld returns null when the stored world is not loaded, and the result is then a
		// Location without a world. LocationEqualsLocation checks for this and matches nothing.
		World w = getServer().getWorld(getTeleportConfigFile().getConfig().getString("Teleport" +index+ ".loc1.World"));
		int x = getTeleportConfigFile().getConfig().getInt("Teleport" +index+ ".loc1.X");
		int y = getTeleportConfigFile().getConfig().getInt("Teleport" +index+ ".loc1.Y");
		int z = getTeleportConfigFile().getConfig().getInt("Teleport" +index+ ".loc1.Z");
		Location l = new Location(w, x, y, z);
		
		return l;
	}
	
	// Returns location2 from a Teleport with a given index.
	protected Location getLocation2AtIndex(int index) {
		World w = getServer().getWorld(getTeleportConfigFile().getConfig().getString("Teleport" +index+ ".loc2.World"));
		int x = getTeleportConfigFile().getConfig().getInt("Teleport" +index+ ".loc2.X");
		int y = getTeleportConfigFile().getConfig().getInt("Teleport" +index+ ".loc2.Y");
		int z = getTeleportConfigFile().getConfig().getInt("Teleport" +index+ ".loc2.Z");
		Location l = new Location(w, x, y, z);
		return l;
	}
	
	// Returns the min location from a type: AREA teleport at a given index.  
	protected Location minLocationAtIndex(int index) {
		// The minimum and maximum corners share one world key, area.World, so both corner methods
		// return the same world.
		World w = getServer().getWorld(getTeleportConfigFile().getConfig().getString("Teleport" +index+ ".area.World"));
		int x = getTeleportConfigFile().getConfig().getInt("Teleport" +index+ ".area.minLoc.X");
		int y = getTeleportConfigFile().getConfig().getInt("Teleport" +index+ ".area.minLoc.Y");
		int z = getTeleportConfigFile().getConfig().getInt("Teleport" +index+ ".area.minLoc.Z");
		Location l = new Location(w, x, y, z);
		return l;
	}
	
	// Returns the max location from a type: AREA teleport at a given index
	protected Location maxLocationAtIndex(int index) {
		World w = getServer().getWorld(getTeleportConfigFile().getConfig().getString("Teleport" +index+ ".area.World"));
		int x = getTeleportConfigFile().getConfig().getInt("Teleport" +index+ ".area.maxLoc.X");
		int y = getTeleportConfigFile().getConfig().getInt("Teleport" +index+ ".area.maxLoc.Y");
		int z = getTeleportConfigFile().getConfig().getInt("Teleport" +index+ ".area.maxLoc.Z");
		Location l = new Location(w, x, y, z);
		return l;
	}
	
	// Returns the TO location from a type: AREA teleport at a given index
	protected Location toLocationAtIndex(int index) {
		// Returns the stored whole-number coordinates. playerDidMoveToLocation adds the half-block
		// offsets and the view direction afterwards.
		World w = getServer().getWorld(getTeleportConfigFile().getConfig().getString("Teleport" +index+ ".toLoc.World"));
		int x = getTeleportConfigFile().getConfig().getInt("Teleport" +index+ ".toLoc.X");
		int y = getTeleportConfigFile().getConfig().getInt("Teleport" +index+ ".toLoc.Y");
		int z = getTeleportConfigFile().getConfig().getInt("Teleport" +index+ ".toLoc.Z");
		Location l = new Location(w, x, y, z);
		return l;
	}
	
	// Returns true if two locations are equal.
	// Note that the comparison is done with coordinates as INTEGERS.
	// Disregarding float location effects.
	public boolean LocationEqualsLocation(Location l1, Location l2) {
		// Compare locations
		if(  l2.getWorld() != null && l1.getWorld().getName().equals(l2.getWorld().getName()) ) {
			// Casting truncates toward zero, so -0.7 and 0.7 both become 0 and compare equal.
			// Worlds are matched by name, and a stored world that is not loaded matches nothing.
			if( (int)l1.getX() == (int)l2.getX() ) {
				if( (int)l1.getY() == (int)l2.getY() ) {
					if( (int)l1.getZ() == (int)l2.getZ() ) {
						return true;
					}
				}
			}
		}
		// Reached when the world name or any whole coordinate differs. Callers pass the player's
		// location as l1, which must have a world, and a stored location as l2, which may not have
		// one.
		return false;
	}
	
	// Teleports the player if the given location triggers a Teleport.
	// Keeps the player's view direction and adds 0.5 to the target's
	// X and Z to center him on the block.
	protected void playerDidMoveToLocation(Player player, Location l) {
		
		// numberOfTeleports also reloads the teleport file, so each move sees entries that
		// commands saved since the previous move.
		int n = numberOfTeleports();
		

		// Entries are checked in index order, and one move can trigger more than one teleport.
		// After an area teleport the method returns only when an op message is sent; otherwise the
		// loop tests later entries against the same pre-teleport location l.
		for (int c = 1; c <= n; c++) {
			// Check for player within area and if Teleport at index = c is an area Teleport
			if(isTeleportAtIndexArea(c) && isPlayerInArea(player, l, minLocationAtIndex(c), maxLocationAtIndex(c))) {
				 
				Location t = toLocationAtIndex(c);
				// sets the players view direction.
				t.setDirection(player.getLocation().getDirection());
				// Example of the offset: a stored X of 5 becomes 5.5 and a stored X of -12 becomes
				// -12.5. The sign decides which way the half step goes, and Y is left unchanged.
				int x = (int) t.getX();
				int z = (int) t.getZ();

				if(x < 0)
					t.setX(x - 0.5);
				if(x >= 0)
					t.setX(x + 0.5);

				if(z < 0)
					t.setZ(z - 0.5);
				if(z >= 0)
					t.setZ(z + 0.5);
				
				// Resetting fall distance before the teleport keeps a fall into the area from
				// being counted at the target.
				player.setFallDistance(0);
				player.teleport(t);
				player.setGameMode(player.getGameMode());
				// Reloads config.yml so op-message is read fresh. The message goes only to ops,
				// and only when that setting is true.
				reloadConfig();

				if(player.isOp() && getConfig().getBoolean("op-message")) {
					player.sendMessage("You were teleported via " + ChatColor.RED + "Area" + ChatColor.BLUE +"Teleport"+ c + ChatColor.RESET + " to " +ChatColor.GREEN+"X:" + ChatColor.RESET + t.getX()  +ChatColor.GREEN + " Y:" + ChatColor.RESET + t.getY()  +ChatColor.GREEN + " Z:" + ChatColor.RESET + t.getZ() +  ChatColor.GREEN + " in world:" + ChatColor.RESET+t.getWorld().getName());
					return;
				}
				
			} 
			
			// Check if teleport at index = c is NOT an AREA Teleport and check if player's current location matches loc1 OR loc2
			if(isTeleportAtIndexArea(c) == false && ( LocationEqualsLocation(l, getLocation1AtIndex(c)) || LocationEqualsLocation(l, getLocation2AtIndex(c)))) {
				Location t;
				// Each entry is resolved like this. At loc2 of a duplex teleport the player goes
				// to loc1. At loc1 he goes to loc2, whatever the direction. Standing on loc2 of a
				// simplex teleport matches none of these, and the scan goes on with the later
				// teleports.
				if(LocationEqualsLocation(l, getLocation2AtIndex(c)) && isTeleportAtIndexSimplex(c) == false) {
					t = getLocation1AtIndex(c);
				} else if (LocationEqualsLocation(l, getLocation1AtIndex(c)) && isTeleportAtIndexSimplex(c) == true) {
					t = getLocation2AtIndex(c);
				} else if (LocationEqualsLocation(l, getLocation1AtIndex(c)) && isTeleportAtIndexSimplex(c) == false) {
					t = getLocation2AtIndex(c);
				} else {
					continue;
				}
				
				// sets the players view direction.
				t.setDirection(player.getLocation().getDirection());
				int x = (int) t.getX();
				int z = (int) t.getZ();

				if(x < 0)
					t.setX(x - 0.5);
				if(x >= 0)
					t.setX(x + 0.5);

				if(z < 0)
					t.setZ(z - 0.5);
				if(z >= 0)
					t.setZ(z + 0.5);
				
				player.setFallDistance(0);
				// Unlike the area branch, there is no return after this teleport, even for ops, so
				// scanning continues with later entries.
				player.teleport(t);
				player.setGameMode(player.getGameMode());
				reloadConfig();

				if(player.isOp() && getConfig().getBoolean("op-message")) {
					player.sendMessage("You were teleported via " +ChatColor.BLUE+ "Teleport" +c + ChatColor.WHITE + " to " +ChatColor.GREEN+"X:" + ChatColor.WHITE + t.getX()  +ChatColor.GREEN + " Y:" + ChatColor.WHITE + t.getY()  +ChatColor.GREEN + " Z:" + ChatColor.WHITE + t.getZ() +  ChatColor.GREEN + " in world:" + ChatColor.WHITE+t.getWorld().getName());
				}
				
			}
		}
	}
	
	/**
	 * Only 'simplex' and 'duplex', in any letter case, are recognised. Any other stored Direction
	 * string is treated like duplex.
	 */
	protected boolean isTeleportAtIndexSimplex(int index) {
		if(getTeleportConfigFile().getConfig().getString("Teleport" +index+ ".Direction").equalsIgnoreCase("simplex")) {
			return true;
		} else if (getTeleportConfigFile().getConfig().getString("Teleport" +index+ ".Direction").equalsIgnoreCase("duplex")) {
			return false;
		}
		return false;
	}
	
	/**
	 * Any type other than 'area', including 'location', is handled as a location pair in
	 * playerDidMoveToLocation.
	 */
	protected boolean isTeleportAtIndexArea(int index) {
		if(getTeleportConfigFile().getConfig().getString("Teleport" +index+ ".type").equalsIgnoreCase("area")) {
			return true;
		}
		return false;
	}
	
	/**
	 * Compares whole-block values with inclusive bounds on every axis. Example: with minimum X 10
	 * and maximum X 20, a player at X 20.9 truncates to 20 and is inside, while one at 21.0 is
	 * outside.
	 */
	protected boolean isPlayerInArea(Player player, Location pLoc, Location minLoc, Location maxLoc) {
		// The player must be in the area's world.
		if(!pLoc.getWorld().equals(minLoc.getWorld())){
			// Worlds are compared with equals. A stored area world that is not loaded gives null
			// here, which never equals the player's world.
			return false;
		}
		
		// check X then.
		if(!((int)pLoc.getX() >= (int)minLoc.getX() && (int)pLoc.getX() <= (int)maxLoc.getX())){
			return false;
		}
		
		// check Y then.
		if(!((int)pLoc.getY() >= (int)minLoc.getY() && (int)pLoc.getY() <= (int)maxLoc.getY())){
			return false;
		}
		
		if(!((int)pLoc.getZ() >= (int)minLoc.getZ() && (int)pLoc.getZ() <= (int)maxLoc.getZ())){
			return false;
		}
		return true;
	}

	// Handles player moving. Called each time a player moves to a new destination.
	// playerDidMoveToLocation is being called when the player reaches a new (full) block coordinate.
	// Triggered by BukkitAPI ingame.
	@EventHandler(priority=EventPriority.HIGH)
	public void onPlayerMove(PlayerMoveEvent event) {
		// Check if player has moved horizontal and/or vertical and call update method
		Location pl = event.getPlayer().getLocation();
		Location el = event.getTo();
		  // Only a change of truncated block coordinate calls playerDidMoveToLocation, so turning
		  // the head or moving within one block does nothing. Because the casts truncate toward
		  // zero, stepping from X 0.4 to X -0.4 leaves (int) X at 0 and triggers no check.
		  if ( (int)pl.getX() != (int)el.getX() || (int)pl.getY() != (int)el.getY() || (int)pl.getZ() != (int)el.getZ()) {			
				playerDidMoveToLocation(event.getPlayer(), event.getTo());
		  }
	}

}
