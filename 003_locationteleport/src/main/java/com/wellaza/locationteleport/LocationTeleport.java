/*
 * Bukkit plugin that stores pairs of block positions as numbered teleports in its config file and
 * moves a player who steps onto one end to the other. The lt command adds entries from typed
 * coordinates or from a saved loc1 plus the player's current spot, lists them, and deletes one or
 * all, shifting later entries down so the indices stay contiguous from 1. Each entry Teleport<n>
 * holds a Direction of simplex or duplex and int World, X, Y, Z values under loc1 and loc2. The
 * move listener runs whenever the player's truncated coordinates change and checks every entry,
 * and simplex entries only send from loc1 to loc2. The config is reloaded from disk before most
 * counts and reads, so each write path saves before the next count.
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

/**
 * Acts as both the plugin and its own event listener; onEnable registers this instance so
 * onPlayerMove receives move events.
 */
public class LocationTeleport extends JavaPlugin implements Listener{

	//Stores a temporary location for creation of a teleport.
	Location tempLoc1;
	/**
	 * Direction that createTeleport writes: true stores simplex, false duplex. A loc1 with 's' or
	 * 'd' sets it, and a loc1 with no direction leaves it as it was. A finished loc2 resets it to
	 * false, and the coordinate forms change it only around their own create call.
	 */
	boolean simplex;
	
    public void onEnable(){
    	getLogger().info(getDescription().getFullName() + " by "+ getDescription().getAuthors().get(0)+ " has been enabled.");
    	// Writes the bundled default config.yml only when no config file exists yet, so stored
    	// teleports are kept across restarts.
    	saveDefaultConfig();
		// Without this registration onPlayerMove is never called and no teleport fires.
		getServer().getPluginManager().registerEvents(this, this);
		getLogger().info("Website: http://code.author.example/java/bukkit/locationteleport/");
    }
    
    public void onDisable(){
    	getLogger().info("LocationTeleport is disabled");
    }
    
    /**
     * Returning false makes the server print the command's usage. Only a non-player sender and
     * non-numeric coordinates return false; every other path returns true.
     */
    public boolean onCommand(CommandSender sender,Command cmd,String label,String[] args) 
    {
        // The console has no location, so only players run these commands.
        if (!(sender instanceof Player))
        {
        	sender.sendMessage(ChatColor.RED + "Command must be executed by a player");
        	return false;
        }
        Player player = (Player) sender;
    	    	
        // Denied senders get only this message and then fall through to the final save and return
        // true.
        if (!player.isOp() && !player.hasPermission("LocationTeleport.admin"))
        {
        	player.sendMessage(ChatColor.RED + "You don't have permission");
         //Only OP's and players with the LocationTeleport.admin permission may use the commands
        } 
        	
        else if (cmd.getName().equalsIgnoreCase("LocationTeleport") || cmd.getName().equalsIgnoreCase("lt")) 
        {
			// An empty args array returns here, so every later args[0] read has at least one
			// element.
			if (args.length == 0 || args[0].equalsIgnoreCase("help"))
				{
							player.sendMessage(ChatColor.YELLOW + "LocationTeleport(lt) v." + getDescription().getVersion() + " commands:");
		    				player.sendMessage(ChatColor.RED +  "/lt list" + ChatColor.WHITE +" lists all current Teleports");
		    				player.sendMessage(ChatColor.RED +  "/lt create <X> <Y> <Z> <World>" + ChatColor.WHITE + " creates a teleport from your current location to given coordinates in given world.");
		    				player.sendMessage(ChatColor.RED +  "/lt create loc1" + ChatColor.WHITE +" saves your current location temporary for future creation of a teleport");
		    				player.sendMessage(ChatColor.RED +  "/lt create loc2" + ChatColor.WHITE + " creates a Teleport from temporary saved location to your current location");
		    				player.sendMessage(ChatColor.RED +  "/lt delete <number>" + ChatColor.WHITE + " deletes a Teleport");
		    				return true;
				}
			
			else if (args[0].equalsIgnoreCase("create"))
			{
				
				 // Five arguments are create X Y Z World; a sixth of d or duplex gives the same
				 // duplex result as leaving it out.
				 if (args.length == 5 || (args.length == 6 && (args[5].equalsIgnoreCase("d") || args[5].equalsIgnoreCase("duplex"))))//Sets duplex teleport
				{
					//Gather info on location needed information from arguments.
					String w = args[4];
					int x, y, z;
					try
					{
						x = Integer.parseInt(args[1]);
						y = Integer.parseInt(args[2]);
						z = Integer.parseInt(args[3]);
					}
					catch(NumberFormatException nfe)
					{
						// Not whole numbers: false shows the command's usage.
						return false;
					}
					//Looking up the world with the name specified from the arguments.
					World world = getServer().getWorld(w);
					//Obtain teleport information.
					Location pLoc = player.getLocation();
					// The Location is built before the world check, but it is only used when the
					// world exists.
					Location toLoc = new Location(world, x, y, z);
					if (world != null)
					{
						// Duplex for this create alone. The direction a pending loc1 chose is
						// put back for its loc2.
						boolean loc1Simplex = simplex;
						simplex = false;
						createTeleport(pLoc,toLoc);
						simplex = loc1Simplex;
						// createTeleport wrote the new entry at count plus one, so recounting
						// gives its index. With 2 entries stored, the new one is Teleport3 and n
						// reads 3.
						reloadConfig();
						int n = numberOfTeleports();
						//Tell the player that teleport was created: 
						player.sendMessage(ChatColor.WHITE + "Created "+ ChatColor.BLUE +"Teloport" +n+ ChatColor.LIGHT_PURPLE + " (" + getConfig().getString("Teleport" + n + ".Direction") +")" + ChatColor.WHITE + " between" + ChatColor.YELLOW + " X:" + ChatColor.WHITE + (int)pLoc.getX() + ChatColor.YELLOW + " Y:" + ChatColor.WHITE + (int)pLoc.getY() + ChatColor.YELLOW + " Z:" + ChatColor.WHITE + (int)pLoc.getZ() 
									+ ChatColor.WHITE + " and " + ChatColor.GREEN + "X:" + ChatColor.WHITE + toLoc.getX() + ChatColor.GREEN + " Y:" + ChatColor.WHITE + toLoc.getY() + ChatColor.GREEN + " Z:" + ChatColor.WHITE + toLoc.getZ() + ChatColor.GREEN +" in world:"+ChatColor.WHITE+ toLoc.getWorld().getName());
						return true;
					}
					// Falls out of the create branch; the list and delete checks below fail on
					// "create", so the method ends at the final save.
					player.sendMessage(ChatColor.RED + "World:" + w +" does not exist");
					player.sendMessage(ChatColor.RED +"Try Again.");
				}
				 
				 else if (args.length == 6 && (args[5].equalsIgnoreCase("s") || args[5].equalsIgnoreCase("simplex"))) //Teleport from current location to coordinates with a specified direction. Simplex sets tp to only TP from cords 1 to cords 2.
					{
							//Gather info on location needed information from arguments.
							String w = args[4];
							int x, y, z;
							try
							{
								x = Integer.parseInt(args[1]);
								y = Integer.parseInt(args[2]);
								z = Integer.parseInt(args[3]);
							}
							catch(NumberFormatException nfe)
							{
								// Not whole numbers: false shows the command's usage.
								return false;
							}
							//Looking up the world with the name specified from the arguments.
							World world = getServer().getWorld(w);
							//Obtain teleport information.
							Location pLoc = player.getLocation();
							Location toLoc = new Location(world, x, y, z);
							if (world != null)
							{
								// createTeleport reads this field. It is put back straight after, so
								// later creates default to duplex and a pending loc1 keeps its
								// direction.
								boolean loc1Simplex = simplex;
								// Forces simplex for this create only, because createTeleport
								// reads the field rather than taking a direction argument.
								simplex = true;
								createTeleport(pLoc,toLoc);
								simplex = loc1Simplex;
								reloadConfig();
								int n = numberOfTeleports();
								//Tell the player that teleport was created: 
								player.sendMessage(ChatColor.WHITE + "Created "+ ChatColor.BLUE +"Teloport" +n+ ChatColor.LIGHT_PURPLE + " (" + getConfig().getString("Teleport" + n + ".Direction") +")" + ChatColor.WHITE + " between" + ChatColor.YELLOW + " X:" + ChatColor.WHITE + (int)pLoc.getX() + ChatColor.YELLOW + " Y:" + ChatColor.WHITE + (int)pLoc.getY() + ChatColor.YELLOW + " Z:" + ChatColor.WHITE + (int)pLoc.getZ() 
											+ ChatColor.WHITE + " and " + ChatColor.GREEN + "X:" + ChatColor.WHITE + toLoc.getX() + ChatColor.GREEN + " Y:" + ChatColor.WHITE + toLoc.getY() + ChatColor.GREEN + " Z:" + ChatColor.WHITE + toLoc.getZ() + ChatColor.GREEN +" in world:"+ChatColor.WHITE+ toLoc.getWorld().getName());
								return true;
							}
									player.sendMessage(ChatColor.RED + "World:" + w +" does not exist");
									player.sendMessage(ChatColor.RED +"Try Again.");
						
					}
				 
				 else if (((args.length == 2) ||(args.length == 3))  && args[1].equalsIgnoreCase("loc1"))
					{
						//Save the player's current location as loc1
						tempLoc1 = player.getLocation();
						player.sendMessage(ChatColor.YELLOW + "Current location was saved temporary as 'loc1'");
						player.sendMessage(ChatColor.YELLOW + "Use " + ChatColor.GREEN + "'/lt create loc2'" + ChatColor.YELLOW + " at a new location to save this as a Teleport");
						if (args.length == 3 && (args[2].equalsIgnoreCase("d") || args[2].equalsIgnoreCase("duplex")))
						{
							simplex = false;
							player.sendMessage(ChatColor.YELLOW + "Teleport will be using 'dublex' (both directions)");
						}
						if (args.length == 3 && (args[2].equalsIgnoreCase("s") || args[2].equalsIgnoreCase("simplex")))
						{
							simplex = true;
							player.sendMessage(ChatColor.YELLOW + "Teleport will be using 'simplex' (ONLY one direction)");
						}
						return true;
					}
				 
				 else if (args.length == 2 && args[1].equalsIgnoreCase("loc2"))
					{
						//This create a teleport from the temp loc1 to the player's current loc (loc2)
						if (tempLoc1 != null)
						{
							// The direction used is the one the loc1 call set, or the field's
							// previous value if that call gave none.
							createTeleport(tempLoc1,player.getLocation());
							reloadConfig();
							int n = numberOfTeleports();
							//Tell the player that teleport was created: 
							player.sendMessage(ChatColor.WHITE + "Created "+ ChatColor.BLUE +"Teloport" +n + ChatColor.LIGHT_PURPLE + " (" + getConfig().getString("Teleport" + n + ".Direction") +")" + ChatColor.WHITE + " between" + ChatColor.YELLOW + " X:" + ChatColor.WHITE + (int)tempLoc1.getX() + ChatColor.YELLOW + " Y:" + ChatColor.WHITE + (int)tempLoc1.getY() + ChatColor.YELLOW + " Z:" + ChatColor.WHITE + (int)tempLoc1.getZ() 
							+ ChatColor.WHITE + " and " + ChatColor.GREEN + "X:" + ChatColor.WHITE + (int)player.getLocation().getX() + ChatColor.GREEN + " Y:" + ChatColor.WHITE + (int)player.getLocation().getY() + ChatColor.GREEN + " Z:" + ChatColor.WHITE + (int)player.getLocation().getZ() + ChatColor.GREEN +" in world:"+ChatColor.WHITE+ player.getLocation().getWorld().getName());
							// Clearing both means the next loc2 needs a fresh loc1 and starts from
							// duplex.
							simplex = false;
							tempLoc1 = null;
							return true;
						}
						player.sendMessage(ChatColor.RED + "Not saved!" +ChatColor.WHITE + " You need to perform " + ChatColor.GREEN + "/lt create loc1" + ChatColor.WHITE+ " first");
						
					}
				
				else
				{
					//Command help
					player.sendMessage(ChatColor.YELLOW + "Command: /LocationTeleport create");
					player.sendMessage(ChatColor.RED + "To many or to few arguments.");
					player.sendMessage(ChatColor.GRAY + "* " + ChatColor.GREEN + "/lt create " + ChatColor.YELLOW + "<x> <y> <z> <world> (<direction>)" + ChatColor.WHITE + " to create a "+ ChatColor.BLUE +"Teleport" + ChatColor.WHITE +" from your current location to given coordinates.");
					player.sendMessage(ChatColor.GRAY + "* " + ChatColor.GREEN + "/lt create loc1 " + ChatColor.YELLOW + "(<direction>)" + ChatColor.WHITE +" to save your current position temporary for future use of saving a "+ ChatColor.BLUE +"Teleport"  + ChatColor.WHITE+ ". EASIER!");
					player.sendMessage(ChatColor.GRAY + "* " + ChatColor.GREEN + "/lt create loc2" + ChatColor.YELLOW + " saves a " + ChatColor.BLUE + "Teleport" + ChatColor.WHITE+ " from temporary saved 'loc1' to your current position ('loc2').");
					player.sendMessage(ChatColor.GRAY + "* " + ChatColor.WHITE + "The argument " + ChatColor.YELLOW + "(<direction>)" + ChatColor.WHITE+ " is optinal, use 's' for simplex (ONLY one direction) or use 'd' for duplex (Both directions)");
				}
                
                
            }
			
            // A plain if rather than an else branch: it is also reached after a create that did
            // not return, but then args[0] is "create" and it does not match.
            if (args[0].equalsIgnoreCase("teleports") || args[0].equalsIgnoreCase("list")) 
                     
            {	
            	// numberOfTeleports reloads the config itself, so the reload below reads the same
            	// file again.
            	int n = numberOfTeleports();
                    player.sendMessage(ChatColor.YELLOW + "Currently " + n + " teleports exist:");
                    reloadConfig();
                    for (int x = 1; x <= n; x++)
                    {
                    // Values are read with getInt and getString, so a missing key shows as 0 or
                    // null in the listing.
                    player.sendMessage(ChatColor.BLUE + "Teleport" + x + ChatColor.LIGHT_PURPLE + " (" + getConfig().getString("Teleport" + x + ".Direction") +")" + ChatColor.WHITE + " between" +ChatColor.YELLOW + " X:" + ChatColor.WHITE + getConfig().getInt("Teleport" + x + ".loc1.X")+ ChatColor.YELLOW + " Y:" + ChatColor.WHITE + getConfig().getInt("Teleport" + x + ".loc1.Y")+ ChatColor.YELLOW + " Z:" + ChatColor.WHITE + getConfig().getInt("Teleport" + x + ".loc1.Z") + ChatColor.YELLOW + " World:" + ChatColor.WHITE +getConfig().getString("Teleport" + x + ".loc1.World") 
                            + ChatColor.WHITE +" and" +ChatColor.GREEN + " X:" + ChatColor.WHITE + getConfig().getInt("Teleport" + x + ".loc2.X")+ ChatColor.GREEN + " Y:" + ChatColor.WHITE + getConfig().getInt("Teleport" + x + ".loc2.Y")+ ChatColor.GREEN + " Z:" + ChatColor.WHITE + getConfig().getInt("Teleport" + x + ".loc2.Z") + ChatColor.GREEN + " World:" +ChatColor.WHITE +getConfig().getString("Teleport" + x + ".loc2.World"));
                    }    
                    return true;
            }
            
            if (args[0].equalsIgnoreCase("delete")) 
            {
            	int n = numberOfTeleports();
            	// isNumeric already accepted args[1], so the parseInt below cannot throw.
            	if (args.length == 2 && isNumeric(args[1]))
                {
                	int d=Integer.parseInt(args[1]);
                        reloadConfig();
                        // Teleports are numbered from 1, so 0 and below are never deleted.
                        if (d > 0)
                        {
                        // A number above the count only gets a message. A number of 0 or less gets
                        // no message and falls through to the final save.
                        if (d <= n)
                        {
                                 // Clearing and then shifting keeps numbering contiguous. With 3
                                 // entries and d = 2, the loop copies Teleport3 into slot 2, and
                                 // the line after the loop removes slot 3, leaving Teleport1 and
                                 // the old Teleport3 as Teleport2.
                                 getConfig().set("Teleport"+d, null);
                                 // When d is the last index the loop does not run and only the
                                 // removal after it applies.
                                 for(int x = d;x<n;x++)
                                 {
                                         getConfig().set("Teleport"+x+".Direction", getConfig().getString("Teleport"+(x+1)+".Direction"));
                                         getConfig().set("Teleport"+x+".loc1.World", getConfig().getString("Teleport"+(x+1)+".loc1.World"));
                                         getConfig().set("Teleport"+x+".loc1.X", getConfig().getInt("Teleport"+(x+1)+".loc1.X"));
                                         getConfig().set("Teleport"+x+".loc1.Y", getConfig().getInt("Teleport"+(x+1)+".loc1.Y"));
                                         getConfig().set("Teleport"+x+".loc1.Z", getConfig().getInt("Teleport"+(x+1)+".loc1.Z"));
                                         getConfig().set("Teleport"+x+".loc2.World", getConfig().getString("Teleport"+(x+1)+".loc2.World"));
                                         getConfig().set("Teleport"+x+".loc2.X", getConfig().getInt("Teleport"+(x+1)+".loc2.X"));
                                         getConfig().set("Teleport"+x+".loc2.Y", getConfig().getInt("Teleport"+(x+1)+".loc2.Y"));
                                         getConfig().set("Teleport"+x+".loc2.Z", getConfig().getInt("Teleport"+(x+1)+".loc2.Z"));
                                 }
                                 // The last slot now duplicates the one before it after the shift,
                                 // so it is removed to bring the count down by one.
                                 getConfig().set("Teleport"+n, null);
                                 
                                 player.sendMessage(ChatColor.RED + "Teleport"+d +" deleted");
                                 // Saving here matters because the next numberOfTeleports call
                                 // reloads from disk and would drop these edits.
                                 saveConfig();
                                    return true;

                                 }
                                          else
                                                  {
                                                  player.sendMessage(ChatColor.RED + "Teleport"+d +" does not exist");
                                                  }
                                          }
                                  
                         }
                   
                else if (args.length == 2  && args[1].equalsIgnoreCase("all"))
                {
                                 // "all" is not numeric, so it reaches this branch. With n = 0
                                 // nothing is changed or reported.
                                 reloadConfig();
                                  if (n > 0)
                                  {
                                          for(int x = 1;x<=n;x++)
                                          {
                                          getConfig().set("Teleport"+x, null);
                                                  player.sendMessage(ChatColor.RED + "Teleport"+x +" deleted");
                                          }
                                          // After this save the branch does not return and ends at
                                          // the final save, which writes the same state again.
                                          saveConfig();
                                  }
                          }
                
                else
                        {
                                player.sendMessage(ChatColor.YELLOW + "Command: /lt delete");
                                player.sendMessage(ChatColor.RED + "To many or wrong arguments.");
                                player.sendMessage(ChatColor.GRAY + "* " + ChatColor.GREEN + "/lt delete" + ChatColor.YELLOW + " <number>" + ChatColor.WHITE + ", where <number> is the number of the "+ ChatColor.BLUE +"Teleport" + ChatColor.WHITE + " you wan't to delete.");
                                player.sendMessage(ChatColor.GRAY + "* " + ChatColor.GREEN + "/lt delete" + ChatColor.YELLOW + " all" +ChatColor.WHITE + " to delete all " + ChatColor.BLUE + "Teleports");
                                return true;
                        }
            					}
            	}
  
        // Reached after a denied permission, a create that did not return, a failed delete or
        // delete all, and when the command name matches neither lt nor LocationTeleport.
        saveConfig();
        return true;
        }
    
    //Notice: method creates a teleport with +1 to the latest Teleportindex (n)
    
    public void createTeleport(Location pLoc,Location toLoc)
    {
    	// The new entry goes at count plus one. With Teleport1 and Teleport2 stored, it writes
    	// Teleport3.
    	int n = numberOfTeleports();
    	reloadConfig();
        if (simplex == true)
        {
        	// Only these two strings are written; isTeleportAtIndexSimplex treats anything but
        	// "simplex" as two-way.
        	getConfig().set("Teleport"+(n + 1) +".Direction", "simplex");
        }
        
        else
        {
        	getConfig().set("Teleport"+(n + 1) +".Direction", "duplex");
        }
    	// Coordinates are cut to int toward zero, so -3.7 is stored as -3 and 12.9 as 12.
    	// LocationEqualsLocation truncates the same way when matching.
    	getConfig().set("Teleport"+(n + 1) +".loc1.World", pLoc.getWorld().getName());
        getConfig().set("Teleport"+(n + 1) +".loc1.X", (int)pLoc.getX());
        getConfig().set("Teleport"+(n + 1) +".loc1.Y", (int)pLoc.getY());
        getConfig().set("Teleport"+(n + 1) +".loc1.Z", (int)pLoc.getZ());
        getConfig().set("Teleport"+(n + 1) +".loc2.World", toLoc.getWorld().getName());
        getConfig().set("Teleport"+(n + 1) +".loc2.X", (int)toLoc.getX());
        getConfig().set("Teleport"+(n + 1) +".loc2.Y", (int)toLoc.getY());
        getConfig().set("Teleport"+(n + 1) +".loc2.Z", (int)toLoc.getZ());
        // Saved before any count so the new entry survives the reload in numberOfTeleports.
        saveConfig();
        reloadConfig();
    }
    
    //Returns the number of teleport registered in config
    
    public int numberOfTeleports()
    {
    	// Reloading drops any config edits not yet saved, so every caller must save before it
    	// calls this. Teleports must be numbered without gaps from 1. A missing key reads as 0
    	// through getInt, so the count ends at the first index whose loc1.Y is 0. With
    	// Teleport1..3 stored, index 4 reads 0 and the count is 3.
    	reloadConfig();
        // Only indices 1 to 998 are examined.
        for(int x=1;x<999;x++)
        {
                int f=getConfig().getInt("Teleport"+x+".loc1.Y");
                if (f == 0)
                {
                	return (x - 1);
                }
        }
        return 0;
    }
    
    //Checks if string is a number!
    
    public boolean isNumeric(String str)
    {
      try
      {
        // Only a whole number that Integer accepts counts, as delete parses it with Integer.
        Integer.parseInt(str);
      }
      catch(NumberFormatException nfe)
      {
        return false;
      }
      return true;
    }
    
    /**
     * Reads loc1 of an entry from the in-memory config without reloading, so it sees what the last
     * reload or set left. The world is looked up by name and is null when no loaded world has that
     * name. The Location has yaw and pitch 0.
     */
    public Location getLocation1AtIndex(int index)
    {
    	World w = getServer().getWorld(getConfig().getString("Teleport" + index + ".loc1.World"));
		int x=getConfig().getInt("Teleport" + index + ".loc1.X");
		int y=getConfig().getInt("Teleport" + index + ".loc1.Y");
		int z=getConfig().getInt("Teleport" + index + ".loc1.Z");
		Location tele=new Location(w,x,y,z);
		return tele;
    }
    
    /**
     * Same as getLocation1AtIndex but for the loc2 keys of the entry.
     */
    public Location getLocation2AtIndex(int index)
    {
    	World w = getServer().getWorld(getConfig().getString("Teleport" + index + ".loc2.World"));
		int x=getConfig().getInt("Teleport" + index + ".loc2.X");
		int y=getConfig().getInt("Teleport" + index + ".loc2.Y");
		int z=getConfig().getInt("Teleport" + index + ".loc2.Z");
		Location tele=new Location(w,x,y,z);
		return tele;
    }
    
    /**
     * l1 is the position being tested and l2 a stored end. Only l2's world is checked for null, so
     * l1 must carry a world.
     */
    public boolean LocationEqualsLocation(Location l1, Location l2)
    {
    	// Worlds are compared by name and coordinates by truncation toward zero. Any x between -1
    	// and 1, such as -0.4 or 0.9, counts as 0. A stored world that is not loaded matches nothing.
    	if (l2.getWorld() != null && l1.getWorld().getName().equals(l2.getWorld().getName()) && (int)l1.getX() == (int)l2.getX() && (int)l1.getY() == (int)l2.getY() && (int)l1.getZ() == (int)l2.getZ())
    	{
    		return true;
    	}
    	return false;
    }
    
    /**
     * l is the block the player moved into. Each entry is checked in index order.
     */
    public void playerDidMoveToLocation(Player player,Location l)
    {
    	// Reloads the config from disk, so this happens on every block crossing.
    	int n = numberOfTeleports();
    	for (int c = 1; c <= n; c++)
    	{
    		// Gate for either end; the cases below decide whether this end sends the player
    		// anywhere.
    		if (LocationEqualsLocation(l, getLocation1AtIndex(c)) || LocationEqualsLocation(l, getLocation2AtIndex(c)))
    		{
        		Location t;

    			// A duplex entry at loc2 goes back to loc1, and loc1 goes to loc2 in either mode.
    			// If both ends of a duplex entry are the same block, this case is tried first, so
    			// the target is loc1.
    			if (LocationEqualsLocation(l, getLocation2AtIndex(c)) && !(isTeleportAtIndexSimplex(c)))
    			{
    				t = getLocation1AtIndex(c);
    			}
    			else if (LocationEqualsLocation(l, getLocation1AtIndex(c)) && isTeleportAtIndexSimplex(c))
    			{
    				t = getLocation2AtIndex(c);
	
    			}
    			else if (LocationEqualsLocation(l, getLocation1AtIndex(c)) && !(isTeleportAtIndexSimplex(c)))
    			{
    				t = getLocation2AtIndex(c);
    			}
    			else
    			{
    				// A simplex teleport reached at loc2 does nothing, and the later teleports in
    				// the list are still checked.
    				continue;
    			}	
        		// Keeps the player's facing, since the stored Location's yaw and pitch are 0.
        		t.setDirection(player.getLocation().getDirection());
        		// The stored value is already an int, so this cast only gives back the stored
        		// block coordinate.
        		int x = (int)t.getX();
        		int z = (int)t.getZ();
        		// Moves the target half a block away from zero on X and Z. Stored x = 5 becomes
        		// 5.5 and stored x = -3 becomes -3.5; Y is left unchanged.
        		if (x < 0)
        		{
        			t.setX((double)x - (double)0.5);
        		}
        		if (x >= 0)
        		{
        			t.setX((double)x + (double)0.5);
        		}
        		if (z < 0)
        		{
        			t.setZ((double)z - (double)0.5);
        		}
        		if (z >= 0)
        		{
        			t.setZ((double)z + (double)0.5);
        		}
        		// Clears the fall distance the player had built up, so it is not carried to the
        		// target.
        		player.setFallDistance(0);
        		// The loop does not stop after a teleport and keeps testing the same l, so a later
        		// entry with an end on that block also fires.
        		player.teleport(t);
        		// Only operators are told which entry fired and where they landed.
        		if (player.isOp())
        		{
        			player.sendMessage("You were teleported via " + ChatColor.BLUE + "Teleport" + c + ChatColor.WHITE +" to " + ChatColor.GREEN + "X:" + ChatColor.WHITE + t.getX() + ChatColor.GREEN + " Y:" + ChatColor.WHITE + t.getY() + ChatColor.GREEN + " Z:" + ChatColor.WHITE + t.getZ() + ChatColor.GREEN + " in world:" + ChatColor.WHITE + t.getWorld().getName());
        		}
    		}
    	}

    }    
    
    /**
     * Reads from the in-memory config without reloading. Only a Direction of "simplex", in any
     * letter case, gives true; "duplex" and any other value give false.
     */
    public boolean isTeleportAtIndexSimplex(int index)
    {
    	if (getConfig().getString("Teleport" + index + ".Direction").equalsIgnoreCase("simplex"))
    	{
    		return true;
    	}
    	else if (getConfig().getString("Teleport" + index + ".Direction").equalsIgnoreCase("duplex"))
    	{
    		return false;
    	}
		return false;
    }
    
    /**
     * Registered through registerEvents in onEnable. LOW priority runs it before handlers at
     * NORMAL and higher priorities.
     */
    @EventHandler(priority = EventPriority.LOW)
    public void onPlayerMove(PlayerMoveEvent event)
    {
    	// The player's location during the event is the position before the move, and getTo is
    	// where the move ends.
    	Location pl = event.getPlayer().getLocation();
    	Location el = event.getTo();
    	// Only a change in a truncated coordinate counts. Turning the head or moving within the
    	// same block skips the config reload and the entry checks.
    	if (((int)pl.getX() != (int)el.getX()) || ((int)pl.getY() != (int)el.getY()) || ((int)pl.getZ() != (int)el.getZ()))
    	{
    		playerDidMoveToLocation(event.getPlayer(),event.getTo());
    	}

    }

}
