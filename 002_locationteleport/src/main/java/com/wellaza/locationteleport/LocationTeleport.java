/*
 * A Bukkit plugin that stores pairs of positions, called teleports, in teleports.yml and moves a
 * player from one end to the other on stepping onto it. Admin commands under /lt create, list and
 * delete teleports, and switch or run the update check kept in config.yml. Entries live under keys
 * "Teleport1", "Teleport2" and so on with no gaps, because the count is found by scanning upward
 * until an entry reads empty. The simplex field is shared state between the loc1 and loc2 command
 * steps and createTeleport, which reads it to pick the direction. Most reads reload the YAML from
 * disk first.
 */
package com.wellaza.locationteleport;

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

public class LocationTeleport extends JavaPlugin implements Listener{
	/**
	 * Position saved by "/lt create loc1" and used and cleared by "/lt create loc2". It is a
	 * single slot for the whole server, so whichever player runs loc2 uses the last loc1 saved by
	 * anyone.
	 */
	Location tempLoc1;
	/**
	 * Direction flag that createTeleport reads. True stores "simplex", meaning one way from loc1
	 * to loc2. False stores "duplex", meaning both ways. It starts false and goes back to false
	 * after each loc2.
	 */
	boolean simplex;
	
	protected UpdateManager updateManager;
	/**
	 * Wrapper for teleports.yml, created in onEnable. getTeleportConfigFile returns this field, so
	 * it is null until onEnable has run.
	 */
	TeleportConfigFile tcf;
	
	public void onEnable(){
		// get(0) expects plugin.yml to list at least one author; on an empty list it would throw.
		log(ChatColor.RED + this.getDescription().getFullName() + ChatColor.RESET + " by " + this.getDescription().getAuthors().get(0) + " has been enabled.");
		// Must be created before the calls below, since getTeleportConfigFile only hands back this
		// field.
		this.tcf = new TeleportConfigFile(this, "teleports.yml");
		// Each file is written from its default only if it is missing, and then read, so the
		// "updater" key and the teleport entries are in memory before the listener can fire.
		this.saveDefaultConfig();
		this.reloadConfig();
		this.getTeleportConfigFile().saveDefaultConfig();
		this.getTeleportConfigFile().reloadConfig();
		//Register this class as event listener
        this.getServer().getPluginManager().registerEvents(this, this);
        new UpdateManager(this);
        // The startup check runs only when the "updater" key in config.yml is true. Toggling it
        // with /lt updater takes effect on the next reload, when this code runs again.
        if (this.getConfig().getBoolean("updater")){
	        Updater updater = new Updater(this, 71673, this.getFile(), Updater.UpdateType.NO_DOWNLOAD, true);
	        // The result is matched by its enum constant name as a string, not by comparing enum
	        // values.
	        if (updater.getResult().name().equals("UPDATE_AVAILABLE")){
	        	log(ChatColor.RED + "Found another version!" + ChatColor.RESET + " The latest " + updater.getLatestType().name() + " version on bukkit/curse is " + ChatColor.GREEN + updater.getLatestName() + ChatColor.RESET + ". Do " + ChatColor.RED + "/lt update" + ChatColor.RESET + " to update to:" + ChatColor.GREEN + updater.getLatestName() +  ChatColor.RESET + " for" + ChatColor.RED + " CraftBukkit " + updater.getLatestGameVersion());
	        }
        }
        else{
        	log(ChatColor.YELLOW + "The updater class is currently " + ChatColor.RED + "DISABLED" + ChatColor.YELLOW + ". do " + ChatColor.BLUE + "/lt updater on" + ChatColor.YELLOW + " to turn on the updater class.");
        }
	}
	
	public void onDisable(){
		// Only logs; the teleport data has already been saved by each command that changed it.
		log(ChatColor.RED + this.getDescription().getFullName() + ChatColor.DARK_PURPLE + " is disabled");
	}
	
	//Files
	public TeleportConfigFile getTeleportConfigFile(){
		return this.tcf;
	}
	
	public void log(String log){
		// Messages go to the console sender instead of a logger, so the ChatColor codes in the
		// text are sent along with it.
		this.getServer().getConsoleSender().sendMessage(log);
	}
	
	//updater stuff
	public void checkTheUpdaterAsPlayer(Player p){
		// Same check as onEnable, but the report goes to the player. Nothing is sent when the
		// updater is off or no newer file is found.
		if (this.getConfig().getBoolean("updater")){
			Updater updater = new Updater(this, 71673, this.getFile(), Updater.UpdateType.NO_DOWNLOAD, true);
			if (updater.getResult().name().equals("UPDATE_AVAILABLE")){
	        	p.sendMessage("Found another version! " + "The latest " + updater.getLatestType().name() + " version on bukkit/curse is " + ChatColor.GREEN + updater.getLatestName() + ChatColor.WHITE + ". Do " + ChatColor.RED + "/lt update" + ChatColor.WHITE + " to update to:" + ChatColor.GREEN + updater.getLatestName() + ChatColor.WHITE + " for" + ChatColor.RED + " CraftBukkit " + updater.getLatestGameVersion());
	        	p.sendMessage("---");
			}
        }
	}
	
	//Entering commands or re-entering commands
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    	// The console has no location, so only players run these commands.
    	if (!(sender instanceof Player)){
    		// Returning false makes Bukkit print the usage text from plugin.yml.
    		sender.sendMessage(ChatColor.RED + "Command must be executed by a player");
    		return false;
    	}
    	Player player = (Player) sender;
    	
    	// Only ops or holders of LocationTeleport.admin get past this point. Others get the
    	// message and fall through to the saveConfig at the end, which returns true.
    	if (!player.isOp() && !player.hasPermission("LocationTeleport.admin")){
    		player.sendMessage(ChatColor.RED + "You don't have permission");
    	}
    	
    	else{
    	
    	// Both the full command name and "lt" are accepted here.
    	if (cmd.getName().equalsIgnoreCase("LocationTeleport") || cmd.getName().equalsIgnoreCase("lt")) {
    		
    		
    		// A bare command prints the plugin name, runs the player-facing update check and
    		// points to help.
    		if (args.length == 0) {
    			player.sendMessage(ChatColor.RED + this.getDescription().getFullName() + ChatColor.GOLD + " By Sam Example:");
    			this.checkTheUpdaterAsPlayer(player);
    			player.sendMessage("type " + ChatColor.GREEN + "/lt help" + ChatColor.WHITE + " for a list of commands");
    			return true;
    		}
    		
    		else{
    		//HELP
    		if (args[0].equalsIgnoreCase("help")){
	    			// Help text only; nothing in the configuration is read or changed.
	    			player.sendMessage(ChatColor.YELLOW + "LocationTeleport(lt) " + "v." + this.getDescription().getVersion() + " commands:");
	    			player.sendMessage(ChatColor.RED + "/lt" + ChatColor.WHITE + " shows information about the plugins, such as version and update checking info");
	    			player.sendMessage("---");
	    			player.sendMessage(ChatColor.RED + "/lt list" + ChatColor.WHITE + " lists all current Teleports");
	    			player.sendMessage("---");
	    			player.sendMessage(ChatColor.RED + "/lt create <X> <Y> <Z> <World> [<direction>]" + ChatColor.WHITE + " creates a teleport from your current location to given coordinates in given world.");
	    			player.sendMessage(ChatColor.GREEN + "Example: /lt create -234 57 312 world duplex");
	    			player.sendMessage("---");
	    			player.sendMessage(ChatColor.RED + "/lt create loc1" + ChatColor.WHITE + " saves your current location temporary for future creation of a teleport");
	    			player.sendMessage(ChatColor.GREEN + "Example: /lt create loc1");
	    			player.sendMessage("---");
	    			player.sendMessage(ChatColor.RED + "/lt create loc2" + ChatColor.WHITE + " creates a Teleport from temporary saved location to your current location");
	    			player.sendMessage(ChatColor.GREEN + "Example: /lt create loc2 duplex");
	    			player.sendMessage("---");
	    			player.sendMessage(ChatColor.RED + "/lt delete <number>" + ChatColor.WHITE + " deletes a Teleport");
	    			player.sendMessage(ChatColor.GREEN + "Example: /lt delete 3");
	    			player.sendMessage("---");
	    			player.sendMessage(ChatColor.RED + "/lt updater on(or 'off')" + ChatColor.WHITE + " turns on(or off) the updater class");
	    			player.sendMessage(ChatColor.GREEN + "Example: /lt updater off");
	    			player.sendMessage("---");
	    			player.sendMessage(ChatColor.RED + "/lt update" + ChatColor.WHITE + " Updates the plugin to latest file from bukkit/curse");
	    			player.sendMessage(ChatColor.GREEN + "Example: /lt update");
	    			player.sendMessage("---");
	    			return true;
    			}
    		
    		//PLACE A TELEPORT 1
    		
    		else if (args[0].equalsIgnoreCase("create")){
    			// Coordinate form. Five arguments, with no direction, mean duplex, as does a sixth
    			// argument of "d" or "duplex". Any other sixth word falls to the simplex test
    			// below and then to the usage text.
    			if (((args.length == 5) || (args.length == 6 && (args[5].equalsIgnoreCase("d") || args[5].equalsIgnoreCase("duplex"))))){
        			String toWorldStr = args[4];
        			int toX, toY, toZ;
        			try{
        				// parseInt accepts whole numbers only, so "12.5" or a value beyond the int
        				// range goes to the catch.
        				toX = Integer.parseInt(args[1]);
        				toY = Integer.parseInt(args[2]);
        				toZ = Integer.parseInt(args[3]);
        			}
        			catch(NumberFormatException nfe){
        				// Not whole numbers: false shows the command's usage.
        				return false;
        			}
        			// getWorld returns null for a name that is not loaded. The Location below is
        			// built anyway but is only used after the null check.
        			World toWorld = this.getServer().getWorld(toWorldStr);
        			
        			// The player's current position becomes loc1 and the typed coordinates become
        			// loc2.
        			Location pLoc = player.getLocation();
        			Location toLoc = new Location(toWorld, toX, toY, toZ);
        			
        			if (toWorld != null){
        				// Duplex for this create alone. The direction a pending loc1 chose is put back
        				// for its loc2.
        				boolean loc1Simplex = this.simplex;
        				this.simplex = false;
        				this.createTeleport(pLoc, toLoc);
        				this.simplex = loc1Simplex;
        				// Reloaded so the Direction shown in the message is the one just written
        				// to disk.
        				this.getTeleportConfigFile().reloadConfig();
        				// The new entry always takes the highest number, so after createTeleport
        				// the count names it. For example, with 3 teleports the new one is written
        				// as Teleport4 and numberOfTeleports() then returns 4.
        				player.sendMessage(ChatColor.WHITE + "Created " + ChatColor.BLUE + "Teloport" + this.numberOfTeleports() + ChatColor.LIGHT_PURPLE + " (" + this.getTeleportConfigFile().getConfig().getString("Teleport" + this.numberOfTeleports() + ".Direction") + ")" + ChatColor.WHITE + " between" + ChatColor.YELLOW + " X:" + ChatColor.WHITE + (int)pLoc.getX() + ChatColor.YELLOW + " Y:" + ChatColor.WHITE + (int)pLoc.getY() + ChatColor.YELLOW + " Z:" + ChatColor.WHITE + (int)pLoc.getZ() + ChatColor.WHITE + " and " + ChatColor.GREEN + "X:" + ChatColor.WHITE + toLoc.getX() + ChatColor.GREEN + " Y:" + ChatColor.WHITE + toLoc.getY() + ChatColor.GREEN + " Z:" + ChatColor.WHITE + toLoc.getZ() + ChatColor.GREEN + " in world:" + ChatColor.WHITE + toWorld.getName());
        				
        				return true;
        			}
        			else{
        				// There is no return on this path, so it falls through to the final
        				// saveConfig and returns true after listing the loaded worlds.
        				player.sendMessage("World:" + toWorldStr + ChatColor.RED + " does not exist");
        				player.sendMessage("Currently active worlds:");
        				for (World w:this.getServer().getWorlds()){
        					player.sendMessage(ChatColor.YELLOW + w.getName());
        				}
        				player.sendMessage(ChatColor.RED + "Try Again.");
        				player.sendMessage("---");
        			}
        		}
    			
    			else if (args.length == 6 && (args[5].equalsIgnoreCase("s") || args[5].equalsIgnoreCase("simplex"))){
        			// Same parsing as the duplex branch; only the flag passed to createTeleport
        			// differs.
        			String toWorldStr = args[4];
        			int toX, toY, toZ;
        			try{
        				toX = Integer.parseInt(args[1]);
        				toY = Integer.parseInt(args[2]);
        				toZ = Integer.parseInt(args[3]);
        			}
        			catch(NumberFormatException nfe){
        				// Not whole numbers: false shows the command's usage.
        				return false;
        			}
        			World toWorld = this.getServer().getWorld(toWorldStr);
        			
        			Location pLoc = player.getLocation();
        			Location toLoc = new Location(toWorld, toX, toY, toZ);
        			
        			if (toWorld != null){
        				// createTeleport reads this field, so it is set just for this call and
        				// put back right after. Otherwise the next teleport would default to
        				// simplex too, and a pending loc1 would lose its direction.
        				boolean loc1Simplex = this.simplex;
        				this.simplex = true;
        				this.createTeleport(pLoc, toLoc);
        				this.simplex = loc1Simplex;
        				this.getTeleportConfigFile().reloadConfig();
        				// Reads back the Direction of the entry just written, which is "simplex"
        				// here.
        				player.sendMessage(ChatColor.WHITE + "Created " + ChatColor.BLUE + "Teloport" + this.numberOfTeleports() + ChatColor.LIGHT_PURPLE + " (" + this.getTeleportConfigFile().getConfig().getString("Teleport" + this.numberOfTeleports() + ".Direction") + ")" + ChatColor.WHITE + " between" + ChatColor.YELLOW + " X:" + ChatColor.WHITE + (int)pLoc.getX() + ChatColor.YELLOW + " Y:" + ChatColor.WHITE + (int)pLoc.getY() + ChatColor.YELLOW + " Z:" + ChatColor.WHITE + (int)pLoc.getZ() + ChatColor.WHITE + " and " + ChatColor.GREEN + "X:" + ChatColor.WHITE + toLoc.getX() + ChatColor.GREEN + " Y:" + ChatColor.WHITE + toLoc.getY() + ChatColor.GREEN + " Z:" + ChatColor.WHITE + toLoc.getZ() + ChatColor.GREEN + " in world:" + ChatColor.WHITE + toWorld.getName());
        				return true;
        			}
        			else{
        				// Unknown world: lists loaded worlds and falls through to the final return
        				// true, as in the duplex branch.
        				player.sendMessage("World:" + toWorldStr + ChatColor.RED + " does not exist");
        				player.sendMessage("Currently active worlds:");
        				for (World w:this.getServer().getWorlds()){
        					player.sendMessage(ChatColor.YELLOW + w.getName());
        				}
        				player.sendMessage(ChatColor.RED + "Try Again.");
        				player.sendMessage("---");
        			}
        		}
        		
        		//PLACE A TELEPORT 2
        		else if ((args.length == 2 || (args.length == 3)) && args[1].equalsIgnoreCase("loc1")){
        			// Overwrites any earlier loc1 that was never completed with loc2.
        			tempLoc1 = player.getLocation();
        			player.sendMessage(ChatColor.YELLOW + "Current location was saved temporary as 'loc1'");
        			player.sendMessage(ChatColor.YELLOW + "Use " + ChatColor.GREEN + "'/lt create loc2'" + ChatColor.YELLOW + " at a new location to save this as a Teleport");
        			// Without a direction word, simplex keeps its current value. That is false at
        			// start and after any loc2, so "/lt create loc1" alone gives duplex.
        			if (args.length == 3 && (args[2].equalsIgnoreCase("d") || args[2].equalsIgnoreCase("duplex"))){
        				this.simplex = false;
        				player.sendMessage(ChatColor.YELLOW + "Teleport will be using 'dublex' (both directions)");
        			}
        			if (args.length == 3 && (args[2].equalsIgnoreCase("s") || args[2].equalsIgnoreCase("simplex"))){
        				this.simplex = true;
        				player.sendMessage(ChatColor.YELLOW + "Teleport will be using 'simplex' (ONLY one direction)");
        			}
        			return true;
        		}
        		else if ((args.length == 2 || (args.length == 3)) && args[1].equalsIgnoreCase("loc2")){
        			// loc2 needs a pending loc1; otherwise only the hint below is sent.
        			if (tempLoc1 != null){
        				// A direction given at loc2 overrides the one chosen at loc1. Without one,
        				// the loc1 choice stands.
        				if (args.length == 3 && (args[2].equalsIgnoreCase("s") || args[2].equalsIgnoreCase("simplex"))){
	        				this.simplex = true;
		        		}
        				else if (args.length == 3 && (args[2].equalsIgnoreCase("d") || args[2].equalsIgnoreCase("duplex"))){
        					this.simplex = false;
        				}
        				// Each end stores its own world name, so loc1 and loc2 may be in different
        				// worlds.
        				this.createTeleport(tempLoc1, player.getLocation());
        				this.getTeleportConfigFile().reloadConfig();
        				// The world named in the message is the player's current world, which is
        				// the loc2 end.
        				player.sendMessage(ChatColor.WHITE + "Created " + ChatColor.BLUE + "Teloport" + this.numberOfTeleports() + ChatColor.LIGHT_PURPLE + " (" + this.getTeleportConfigFile().getConfig().getString("Teleport" + this.numberOfTeleports() + ".Direction") + ")" + ChatColor.WHITE + " between" + ChatColor.YELLOW + " X:" + ChatColor.WHITE + (int)this.tempLoc1.getX() + ChatColor.YELLOW + " Y:" + ChatColor.WHITE + (int)this.tempLoc1.getY() + ChatColor.YELLOW + " Z:" + ChatColor.WHITE + (int)this.tempLoc1.getZ() + ChatColor.WHITE + " and " + ChatColor.GREEN + "X:" + ChatColor.WHITE + (int)player.getLocation().getX() + ChatColor.GREEN + " Y:" + ChatColor.WHITE + (int)player.getLocation().getY() + ChatColor.GREEN + " Z:" + ChatColor.WHITE + (int)player.getLocation().getZ() + ChatColor.GREEN + " in world:" + ChatColor.WHITE + player.getLocation().getWorld().getName());
        				// Both are reset so the next loc1 starts from duplex and a second loc2
        				// cannot reuse the old position.
        				this.simplex = false;
        				tempLoc1 = null;
        				return true;
        			}
        			else{
        				player.sendMessage(ChatColor.RED + "Not saved!" + ChatColor.WHITE + " You need to perform " + ChatColor.GREEN + "/lt create loc1" + ChatColor.WHITE + " first");
        			}
        		}
        		else{
        			// Reached when "create" has an argument count or word that no branch above
        			// accepts.
        			player.sendMessage(ChatColor.YELLOW + "Command: /LocationTeleport create");
        			player.sendMessage(ChatColor.RED + "To many or to few arguments.");
        			player.sendMessage(ChatColor.GRAY + "* " + ChatColor.GREEN + "/lt create " + ChatColor.YELLOW + "<x> <y> <z> <world> (<direction>)" + ChatColor.WHITE + " to create a " + ChatColor.BLUE + "Teleport" + ChatColor.WHITE + " from your current location to given coordinates.");
        			player.sendMessage(ChatColor.GRAY + "* " + ChatColor.GREEN + "/lt create loc1 " + ChatColor.YELLOW + "(<direction>)" + ChatColor.WHITE + " to save your current position temporary for future use of saving a " + ChatColor.BLUE + "Teleport" + ChatColor.WHITE + ". EASIER!");
        			player.sendMessage(ChatColor.GRAY + "* " + ChatColor.GREEN + "/lt create loc2" + ChatColor.YELLOW + " saves a " + ChatColor.BLUE + "Teleport" + ChatColor.WHITE + " from temporary saved 'loc1' to your current position ('loc2').");
        			player.sendMessage(ChatColor.GRAY + "* " + ChatColor.WHITE + "The argument " + ChatColor.YELLOW + "(<direction>)" + ChatColor.WHITE + " is optinal, use 's' for simplex (ONLY one direction) or use 'd' for duplex (Both directions)");
        		}
        		
        	}
    		
    		else if (args[0].equalsIgnoreCase("teleports") || (args[0].equalsIgnoreCase("list"))){
    			// The count is taken first, and it also reloads the file. With no teleports only
    			// the header line is sent.
    			int n = numberOfTeleports();
    			player.sendMessage(ChatColor.YELLOW + "Currently " + n + " teleports exist:");
    			this.getTeleportConfigFile().reloadConfig();
    			// Entries are read straight from the YAML as stored, with integer block
    			// coordinates and world names.
    			for (int x = 1; x <= n; x++){
    				player.sendMessage(ChatColor.BLUE + "Teleport" + x +
    						ChatColor.LIGHT_PURPLE + " (" + this.getTeleportConfigFile().getConfig().getString("Teleport" + x + ".Direction") + ")" + ChatColor.WHITE + " between" +
    						ChatColor.YELLOW + " X:" + ChatColor.WHITE + this.getTeleportConfigFile().getConfig().getInt("Teleport" + (x) + ".loc1.X") +
    						ChatColor.YELLOW + " Y:" + ChatColor.WHITE + this.getTeleportConfigFile().getConfig().getInt("Teleport" + (x) + ".loc1.Y") +
    						ChatColor.YELLOW + " Z:" + ChatColor.WHITE + this.getTeleportConfigFile().getConfig().getInt("Teleport" + (x) + ".loc1.Z") +
    						ChatColor.YELLOW + " World:" + ChatColor.WHITE + this.getTeleportConfigFile().getConfig().getString("Teleport" + (x) + ".loc1.World")
    						+ ChatColor.WHITE + " and" +
    						ChatColor.GREEN + " X:" + ChatColor.WHITE + this.getTeleportConfigFile().getConfig().getInt("Teleport" + (x) + ".loc2.X") +
    						ChatColor.GREEN + " Y:" + ChatColor.WHITE + this.getTeleportConfigFile().getConfig().getInt("Teleport" + (x) + ".loc2.Y") +
    						ChatColor.GREEN + " Z:" + ChatColor.WHITE + this.getTeleportConfigFile().getConfig().getInt("Teleport" + (x) + ".loc2.Z") +
    						ChatColor.GREEN + " World:" + ChatColor.WHITE + this.getTeleportConfigFile().getConfig().getString("Teleport" + (x) + ".loc2.World"));
    				
    			}
    			return true;
    		}
    		
    		//UPDATER STUFF
    		else if (args[0].equalsIgnoreCase("update") || args[0].equalsIgnoreCase("updater")){
    			// Reloaded so the "updater" value read or written below reflects edits made to
    			// config.yml on disk.
    			this.reloadConfig();
    			// "/lt updater" with no word or one word. "on" or "1" sets the key to true, and
    			// "off" or "0" sets it to false.
    			if ((args.length == 2 || args.length == 1)&& (args[0].equalsIgnoreCase("updater"))){
    				if (args.length == 2 && (args[1].equalsIgnoreCase("on") || args[1].equalsIgnoreCase("1"))){
    					this.getConfig().set("updater", true);
    					// Written to disk at once; the running session only sees the change at
    					// onEnable after a reload.
    					this.saveConfig();
    					player.sendMessage("updater is now turned on. Changes will take affect on next " + ChatColor.GREEN + "/reload" + ChatColor.WHITE + ".");
    					return true;
    				}
    				else if (args.length == 2 && (args[1].equalsIgnoreCase("off") || args[1].equalsIgnoreCase("0"))){
    					this.getConfig().set("updater", false);
    					this.saveConfig();
    					player.sendMessage("updater is now turned off. Changes will take affect on next " + ChatColor.GREEN + "/reload" + ChatColor.WHITE + ".");
    					return true;
    				}
    				else{
    	       			// The usage path has no return. Tracing "/lt updater": neither later test
    	       			// matches, so it saves config.yml twice and returns true.
    	       			player.sendMessage(ChatColor.YELLOW + "Command: /lt updater");
	        			player.sendMessage(ChatColor.RED + "To many/few or wrong arguments.");
	        			player.sendMessage(ChatColor.GRAY + "* " + ChatColor.GREEN + "/lt updater on" + ChatColor.RESET + " to turn the updater class " + ChatColor.GREEN + "on");
	        			player.sendMessage(ChatColor.GRAY + "* " + ChatColor.GREEN + "/lt updater off" + ChatColor.RESET + " to turn the updater class " + ChatColor.RED + "off");
    				}
    			}
    			// "/lt update" is refused while the key is false, the same key that gates the
    			// startup check.
    			if (args.length == 1 && (args[0].equalsIgnoreCase("update"))){
    				if (this.getConfig().getBoolean("updater")){
	    				// Unlike the checks elsewhere, this passes UpdateType.DEFAULT. The
	    				// result's text is shown to the player, and a SUCCESS result adds a note
	    				// about the next reload.
	    				Updater updater = new Updater(this, 71673, this.getFile(), Updater.UpdateType.DEFAULT, true);
	    				player.sendMessage(ChatColor.GOLD + updater.getResult().toString());
	    				if (updater.getResult().name().equalsIgnoreCase("SUCCESS")){
	    					player.sendMessage(ChatColor.RED + updater.getLatestName() + ChatColor.RESET + " will be enabled on next " + ChatColor.GREEN + "reload");
	    				}
	    				return true;
    				}
    				else{
    					player.sendMessage("Couldn't update! updater is turned off. do " + ChatColor.BLUE + "/lt updater on" + ChatColor.WHITE + " to turn on the updater.");
    					return true;
    				}
    				
    			}
    			else if (args.length > 2 || (args.length >= 2 && (args[0].equalsIgnoreCase("update")))){
    				player.sendMessage(ChatColor.RED + "To many arguments");
    				return true;
    			}
    			this.saveConfig();
    		}
    		
    		//DELETE
    		else if (args[0].equalsIgnoreCase("delete")){
    			// The count is taken before parsing so the range check and the shifting loop below
    			// share it.
    			int n = numberOfTeleports();
    			// isNumeric and parseInt apply the same whole-number rule, so parseInt cannot
    			// throw here.
    			if (args.length == 2 && isNumeric(args[1])){
    				int d = Integer.parseInt(args[1]);
    				this.getTeleportConfigFile().reloadConfig();
    				if (d <= 0){
    					// Teleport numbering starts at 1
    				}
    				else if (d <= n){
    					// Keeps numbering without gaps: entry d is cleared, each later entry is
    					// copied down one slot, then the last slot is cleared. For example, with n
    					// = 4, deleting 2 copies 3 to 2 and 4 to 3 and removes Teleport4, leaving
    					// 1 to 3.
    					getTeleportConfigFile().getConfig().set("Teleport" + d, null);
    					// When d equals n the loop does not run, and the clear below removes the
    					// same key again.
    					for (int x=d; x<n; x++){
    						getTeleportConfigFile().getConfig().set("Teleport" + x + ".Direction", getTeleportConfigFile().getConfig().getString("Teleport" + (x+1) + ".Direction"));
    						getTeleportConfigFile().getConfig().set("Teleport" + x + ".loc1.World", getTeleportConfigFile().getConfig().getString("Teleport" + (x+1) + ".loc1.World"));
    						getTeleportConfigFile().getConfig().set("Teleport" + x + ".loc1.X", getTeleportConfigFile().getConfig().getInt("Teleport" + (x+1) + ".loc1.X"));
    						getTeleportConfigFile().getConfig().set("Teleport" + x + ".loc1.Y", getTeleportConfigFile().getConfig().getInt("Teleport" + (x+1) + ".loc1.Y"));
    						getTeleportConfigFile().getConfig().set("Teleport" + x + ".loc1.Z", getTeleportConfigFile().getConfig().getInt("Teleport" + (x+1) + ".loc1.Z"));
    						getTeleportConfigFile().getConfig().set("Teleport" + x + ".loc2.World", getTeleportConfigFile().getConfig().getString("Teleport" + (x+1) + ".loc2.World"));
    						getTeleportConfigFile().getConfig().set("Teleport" + x + ".loc2.X", getTeleportConfigFile().getConfig().getInt("Teleport" + (x+1) + ".loc2.X"));
    						getTeleportConfigFile().getConfig().set("Teleport" + x + ".loc2.Y", getTeleportConfigFile().getConfig().getInt("Teleport" + (x+1) + ".loc2.Y"));
    						getTeleportConfigFile().getConfig().set("Teleport" + x + ".loc2.Z", getTeleportConfigFile().getConfig().getInt("Teleport" + (x+1) + ".loc2.Z"));
    					}
    					// Without this the last entry would exist twice, and numberOfTeleports
    					// would still count it.
    					getTeleportConfigFile().getConfig().set("Teleport" + n, null);
    					player.sendMessage(ChatColor.RED + "Teleport" + d + " deleted");
    					// The file is saved only on this successful path. Out-of-range and zero or
    					// negative numbers leave it as it was.
    					getTeleportConfigFile().saveConfig();
    					return true;
    				}
    				else{
    					player.sendMessage(ChatColor.RED + "Teleport" + d + " does not exist");
    				}
    			}
    			else if (args.length == 2 && (args[1].equalsIgnoreCase("all"))){
    				getTeleportConfigFile().reloadConfig();
    				if (n > 0){
    					for (int x=1; x<=n; x++){
    						getTeleportConfigFile().getConfig().set("Teleport" + x, null);
    						player.sendMessage(ChatColor.RED + "Teleport" + x + " deleted");
    					}
    					getTeleportConfigFile().saveConfig();
    				}
    			}
    			else{
    				// Any other "delete" form lists the two accepted shapes.
    				player.sendMessage(ChatColor.YELLOW + "Command: /lt delete");
        			player.sendMessage(ChatColor.RED + "To many or wrong arguments.");
        			player.sendMessage(ChatColor.GRAY + "* " + ChatColor.GREEN + "/lt delete" + ChatColor.YELLOW + " <number>" + ChatColor.WHITE + ", where " + "<number> is the number of the " + ChatColor.BLUE + "Teleport" + ChatColor.WHITE + " you wan't to delete.");
        			player.sendMessage(ChatColor.GRAY + "* " + ChatColor.GREEN + "/lt delete" + ChatColor.YELLOW + " all" + ChatColor.WHITE + " to delete all " + ChatColor.BLUE + "Teleports");
    				return true;
    			}
    		}
    		}
    	}
    	}
		// Shared end for the paths that did not return earlier. It writes config.yml, not
		// teleports.yml.
		saveConfig();
        return true;
    }
    
	/**
	 * Appends a new entry at number n + 1 with the direction taken from simplex. Coordinates are
	 * cast to int, which truncates toward zero, so an X of -3.7 is stored as -3. Both locations
	 * must have a world, because their names are read. The file is saved and then reloaded so
	 * later reads see the new entry.
	 */
	public void createTeleport(Location pLoc, Location toLoc){
		// This count also reloads the file, so the append lands after the entries currently on
		// disk.
		int n = numberOfTeleports();
		getTeleportConfigFile().reloadConfig();
		
		if (this.simplex){
			getTeleportConfigFile().getConfig().set("Teleport" + (n+1) + ".Direction", "simplex");
		}
		else{
			getTeleportConfigFile().getConfig().set("Teleport" + (n+1) + ".Direction", "duplex");
		}
		getTeleportConfigFile().getConfig().set("Teleport" + (n+1) + ".loc1.World", pLoc.getWorld().getName());
		getTeleportConfigFile().getConfig().set("Teleport" + (n+1) + ".loc1.X", (int) pLoc.getX());
		getTeleportConfigFile().getConfig().set("Teleport" + (n+1) + ".loc1.Y", (int) pLoc.getY());
		getTeleportConfigFile().getConfig().set("Teleport" + (n+1) + ".loc1.Z", (int) pLoc.getZ());
		
		getTeleportConfigFile().getConfig().set("Teleport" + (n+1) + ".loc2.World", toLoc.getWorld().getName());
		getTeleportConfigFile().getConfig().set("Teleport" + (n+1) + ".loc2.X", (int) toLoc.getX());
		getTeleportConfigFile().getConfig().set("Teleport" + (n+1) + ".loc2.Y", (int) toLoc.getY());
		getTeleportConfigFile().getConfig().set("Teleport" + (n+1) + ".loc2.Z", (int) toLoc.getZ());
		
		getTeleportConfigFile().saveConfig();
		getTeleportConfigFile().reloadConfig();
	}
	
	/**
	 * Counts entries by probing Teleport1, Teleport2 and so on, reading loc1.Y. getInt gives 0 for
	 * a missing key, so the first absent entry ends the scan. With entries 1 to 3 present, x = 4
	 * reads 0 and 3 is returned. An entry is counted only if its loc1.Y is nonzero.
	 */
	public int numberOfTeleports(){
		getTeleportConfigFile().reloadConfig();
		for (int x=1; x<9999999; x++){
			int f = getTeleportConfigFile().getConfig().getInt("Teleport" + x + ".loc1.Y");
			if (f == 0){
				return x-1;
			}
		}
		// Reached only if every probe up to the loop bound found an entry.
		return 0;
	}
	
	//returns true if string is a whole number, otherwise false
	public boolean isNumeric(String str){  
		  // Uses parseInt's own rules, so a leading sign is accepted but decimals, spaces and
		  // values outside the int range give false.
		  try{  
		    Integer.parseInt(str);  
		  }  
		  catch(NumberFormatException nfe){  
		    return false;  
		  }  
		  return true;  
		}
	
    /**
     * Does not reload; it relies on the caller having just done so, as numberOfTeleports does in
     * the move scan. A world name that is not loaded gives a Location with a null world.
     */
    public Location getLocation1AtIndex(int index){
    	
    	World w = this.getServer().getWorld(this.getTeleportConfigFile().getConfig().getString("Teleport" + (index) + ".loc1.World"));
    	int x = this.getTeleportConfigFile().getConfig().getInt("Teleport" + (index) + ".loc1.X");
		int y = this.getTeleportConfigFile().getConfig().getInt("Teleport" + (index) + ".loc1.Y");
		int z = this.getTeleportConfigFile().getConfig().getInt("Teleport" + (index) + ".loc1.Z");
		
		Location loc = new Location(w, x, y, z);
		return loc;
    }
    
    /**
     * Same as getLocation1AtIndex, but for the loc2 end.
     */
    public Location getLocation2AtIndex(int index){
    	
    	World w = this.getServer().getWorld(this.getTeleportConfigFile().getConfig().getString("Teleport" + (index) + ".loc2.World"));
    	int x = this.getTeleportConfigFile().getConfig().getInt("Teleport" + (index) + ".loc2.X");
		int y = this.getTeleportConfigFile().getConfig().getInt("Teleport" + (index) + ".loc2.Y");
		int z = this.getTeleportConfigFile().getConfig().getInt("Teleport" + (index) + ".loc2.Z");
		
		Location loc = new Location(w, x, y, z);
		return loc;
    }
    
    /**
     * Matches on world name plus the int-cast X, Y and Z. This is the same truncation used when
     * saving, so a player anywhere inside the stored block column matches. A stored world that is
     * not loaded matches nothing.
     */
    public boolean LocationEqualsLocation(Location l1, Location l2){
    	// Only l2's world is checked for null. l1 is always the player's own destination here,
    	// which has a world.
    	if (l2.getWorld() != null && l1.getWorld().getName().equals(l2.getWorld().getName())){
    		if ((int)l1.getX() == (int)l2.getX()){
    			if ((int)l1.getY() == (int)l2.getY()){
    				if ((int)l1.getZ() == (int)l2.getZ()){
    					return true;
    				}
    			}
    		}
    	}
    	return false;
    }
    
    /**
     * Scans every teleport from 1 to n for an end matching l. Standing on loc1 of any teleport
     * leads to loc2. Standing on loc2 of a duplex teleport leads to loc1. The loop does not stop
     * after a teleport, and later entries are still compared against l, the position before the
     * jump.
     */
    public void playerDidMoveToLocation(Player player, Location l){
    	int n = this.numberOfTeleports();
    	for (int c=1; c<=n; c++){
    		if (this.LocationEqualsLocation(l, this.getLocation1AtIndex(c)) || this.LocationEqualsLocation(l, this.getLocation2AtIndex(c))){
    			Location t;
    			// Checked first, so a duplex teleport whose two ends share a block sends the
    			// player to loc1.
    			if (this.LocationEqualsLocation(l, this.getLocation2AtIndex(c)) && !isTeleportAtIndexSimplex(c)){
    				t = this.getLocation1AtIndex(c);
    			}
    			else if (this.LocationEqualsLocation(l, this.getLocation1AtIndex(c)) && this.isTeleportAtIndexSimplex(c)){
    				t = this.getLocation2AtIndex(c);
    			}
    			else if (this.LocationEqualsLocation(l, this.getLocation1AtIndex(c)) && !this.isTeleportAtIndexSimplex(c)){
    				t = this.getLocation2AtIndex(c);
    			}
    			else{
    				// Reached only when standing on loc2 of a simplex teleport, which leads nowhere,
    				// so the higher-numbered teleports are checked for this move.
    				continue;
    			}
    			
    			// Carries over the player's facing, so the jump does not reset where they look.
    			t.setDirection(player.getLocation().getDirection());
    			
    			// Moves the target to the middle of the stored block column. Stored values were
    			// truncated toward zero, so the half step goes away from zero. For example, x = 5
    			// gives 5.5. A player at -3.7 in block -4 was stored as -3, and -3.5 lies in that
    			// same block.
    			int x = (int) t.getX();
    			int z = (int) t.getZ();
    			
    			if (x<0){
    				t.setX(x-0.5);
    			}
    			if (x>=0){
    				t.setX(x+0.5);
    			}
    			if (z<0){
    				t.setZ(z-0.5);
    			}
    			if (z>=0){
    				t.setZ(z+0.5);
    			}
    			
    			// Clears any fall distance built up before the jump so it is not applied when
    			// landing at the target.
    			player.setFallDistance(0F);
    			player.teleport(t);
    			player.setGameMode(player.getGameMode());
    			
    			// Only ops see the coordinates of the jump.
    			if (player.isOp()){
    				player.sendMessage("You were teleported via " + ChatColor.BLUE + "Teleport" + c + ChatColor.WHITE + " to " + ChatColor.GREEN + "X:" + ChatColor.WHITE + t.getX() + ChatColor.GREEN + " Y:" + ChatColor.WHITE + t.getY() + ChatColor.GREEN + " Z:" + ChatColor.WHITE + t.getZ() + ChatColor.GREEN + " in world:" + ChatColor.WHITE + t.getWorld().getName());
    			}
    		}
    	}
    }
    
    public boolean isTeleportAtIndexSimplex(int index){
    	// Only a Direction of "simplex", in any letter case, counts as one way; "duplex" or any
    	// other text is treated as both ways.
    	if (this.getTeleportConfigFile().getConfig().getString("Teleport" + index + ".Direction").equalsIgnoreCase("simplex")){
    		return true;
    	}
    	else if (this.getTeleportConfigFile().getConfig().getString("Teleport" + index + ".Direction").equalsIgnoreCase("duplex")){
    		return false;
    	}
    	else{
    		return false;
    	}
    }
    
    /**
     * LOW priority runs this before handlers at NORMAL and above.
     */
    @EventHandler(priority = EventPriority.LOW)
    public void onPlayerMove(final PlayerMoveEvent event){
            Location pl = event.getPlayer().getLocation();
            Location el = event.getTo();
            // The teleport scan, which reloads the file, runs only when the truncated X, Y or Z
            // changes. Turning the head or moving from 10.2 to 10.8 is ignored, while 10.8 to 11.1
            // triggers it. The event's destination is tested, not the current position.
            if ((int)pl.getX() != (int)el.getX() || (int)pl.getY() != (int)el.getY() || (int)pl.getZ() != (int)el.getZ()){
            	this.playerDidMoveToLocation(event.getPlayer(), event.getTo());
            }
            return;
    }
}
