/*
 * Executor for /coins that picks a branch by argument count: none shows the sending player's own
 * balance, one shows help or another balance, and three with coinsapi.admin add or remove coins. A
 * target longer than 16 characters is parsed as a UUID, anything shorter is treated as a player
 * name. Every reply exists in English and German, chosen by SettingManager.settingmanager.english,
 * and each lookup or change runs in a try block whose catch sends a generic error message instead
 * of letting the exception escape.
 */
package me.pelberix.commands;

import java.util.UUID;

import me.pelberix.api.CoinsAPI;
import me.pelberix.manager.SettingManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CoinsCommand implements CommandExecutor {
    /**
     * Input that matches no branch gets no reply: two arguments, more than three, or three without
     * coinsapi.admin.
     */
    @Override
    public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
        // The cast to Player below relies on the instanceof check here; a console sender with no
        // arguments matches no branch and gets no reply.
        if (args.length == 0 && cs instanceof Player){
            if (SettingManager.settingmanager.english){
                try{
                    cs.sendMessage(SettingManager.settingmanager.prefix + "§aYou have §6" + CoinsAPI.getCoinsbyUUID(((Player) cs).getUniqueId()) + " Coins");
                }catch (Exception ex){
                    cs.sendMessage("§cERROR Coins #001");
                }
            }else{
                try{
                    cs.sendMessage(SettingManager.settingmanager.prefix + "§aDu hast §6" + CoinsAPI.getCoinsbyUUID(((Player) cs).getUniqueId()) + " Coins");
                }catch (Exception ex){
                    cs.sendMessage("§cFehler Coins #001");
                }
            }
        }else if (args.length == 1){
            // && binds tighter than ||, so help is shown with coinsapi.help or to an operator who
            // is a player; without either, "help" falls through and is looked up as a player name
            // below.
            if (args[0].equalsIgnoreCase("help") && (cs.hasPermission("coinsapi.help") || cs instanceof Player && cs.isOp())){
                cs.sendMessage("§7==========={§6Coins§8API§7}===========");
                if (SettingManager.settingmanager.english){
                    cs.sendMessage("§8/coins §7- to see your §6coins");
                    cs.sendMessage("§8/coins <player/uuid> §7- to see the §6coins §7from the uuid/player");
                    cs.sendMessage("§8/coins add <player/uuid> <coins> §7- to add the §6coins §7to the player/uuid");
                    cs.sendMessage("§8/coins remove <player/uuid> <coins> §7- to remove the §6coins §7from the player/uuid");
                }else{
                    cs.sendMessage("§8/coins §7- um deine §6Coins §7zu sehen");
                    cs.sendMessage("§8/coins <player/uuid> §7- um die §6Coins §7von dem/der Player/UUID zu sehen");
                    cs.sendMessage("§8/coins add <player/uuid> §7- um dem/der Player/UUID Coins zu geben");
                    cs.sendMessage("§8/coins remove <player/uuid> §7- um dem/der Player/UUID Coins entfernen");
                }
                cs.sendMessage("§7==========={§6Coins§8API§7}===========");
            }else if (args[0].length() > 16){
                if (SettingManager.settingmanager.english){
                    try{
                        cs.sendMessage(SettingManager.settingmanager.prefix + "§aThe UUID has §6" + CoinsAPI.getCoinsbyUUID(UUID.fromString(args[0])) + " Coins");
                    }catch (Exception ex){
                        cs.sendMessage("§cERROR Check your input");
                    }
                }else{
                    try{
                        cs.sendMessage(SettingManager.settingmanager.prefix + "§aDie UUID hat §6" + CoinsAPI.getCoinsbyUUID(UUID.fromString(args[0])) + " Coins");
                    }catch (Exception ex){
                        cs.sendMessage("§cFehler Überprüfe deine Eingabe");
                    }
                }
            }else{
                // Unknown names report 0 coins rather than an error, because getCoinsbyName
                // returns 0 for them; only an exception from the lookup produces the input error.
                if (SettingManager.settingmanager.english){
                    try{
                        cs.sendMessage(SettingManager.settingmanager.prefix + "§aThe Player §7[§e" + args[0] + "§7] has §6" + CoinsAPI.getCoinsbyName(args[0]) + " Coins");
                    }catch (Exception ex){
                        cs.sendMessage("§cERROR Check your input");
                    }
                }else{
                    try{
                        cs.sendMessage(SettingManager.settingmanager.prefix + "§aDer Spieler §7[§e" + args[0] + "§7] hat §6" + CoinsAPI.getCoinsbyName(args[0]) + " Coins");
                    }catch (Exception ex){
                        cs.sendMessage("§cFehler Überprüfe deine Eingabe");
                    }
                }
            }
        }else if (args.length == 3 && (cs.hasPermission("coinsapi.admin"))){
            if (args[0].equalsIgnoreCase("add")){
                // The same 16-character rule as the single-argument lookup chooses between UUID
                // and name.
                if (args[1].length() > 16){
                    if (SettingManager.settingmanager.english){
                        try{
                            // Integer.valueOf throws on a non-numeric amount such as 5a, and a
                            // false result for an unknown UUID is turned into an exception here,
                            // so both cases reach the same catch and its input error message.
                            if (!CoinsAPI.addCoinsbyUUID( null, UUID.fromString(args[1]), Integer.valueOf(args[2]))){
                                throw new IllegalArgumentException(args[1]);
                            }
                            // The confirmation echoes the amount text from args[2] as typed, not a
                            // balance read back from storage.
                            cs.sendMessage(SettingManager.settingmanager.prefix + "§aYou have added the UUID §6" + args[2] + " Coins");
                        }catch (Exception ex){
                            cs.sendMessage("§cERROR Check your input");
                        }
                    }else{
                        try{
                            if (!CoinsAPI.addCoinsbyUUID( null, UUID.fromString(args[1]), Integer.valueOf(args[2]))){
                                throw new IllegalArgumentException(args[1]);
                            }
                            cs.sendMessage(SettingManager.settingmanager.prefix + "§aDu hast der UUID §6" + args[2] + " Coins §agegeben");
                        }catch (Exception ex){
                            cs.sendMessage("§cFehler Überprüfe deine Eingabe");
                        }
                    }
                }else{
                    if (SettingManager.settingmanager.english){
                        try{
                            // Name variant: CoinsAPI checks existence and evicts the cache by name
                            // before CoinsManager applies the change.
                            if (!CoinsAPI.addCoinsbyName( null, args[1], Integer.valueOf(args[2]))){
                                throw new IllegalArgumentException(args[1]);
                            }
                            cs.sendMessage(SettingManager.settingmanager.prefix + "§aYou have added the Player §6" + args[2] + " Coins");
                        }catch (Exception ex){
                            cs.sendMessage("§cERROR Check your input");
                        }
                    }else{
                        try{
                            if (!CoinsAPI.addCoinsbyName( null, args[1], Integer.valueOf(args[2]))){
                                throw new IllegalArgumentException(args[1]);
                            }
                            cs.sendMessage("TEST!");
                            cs.sendMessage(SettingManager.settingmanager.prefix + "§aDu hast dem Spieler §6" + args[2] + " Coins §agegeben");
                        }catch (Exception ex){
                            cs.sendMessage("§cFehler Überprüfe deine Eingabe");
                        }
                    }
                }
            }else if (args[0].equalsIgnoreCase("remove")){
                if (args[1].length() > 16){
                    if (SettingManager.settingmanager.english){
                        try{
                            // An unknown UUID, a malformed UUID and a non-numeric amount all end
                            // in this same catch and the same input error message.
                            if (!CoinsAPI.removeCoinsbyUUID( null, UUID.fromString(args[1]), Integer.valueOf(args[2]))){
                                throw new IllegalArgumentException(args[1]);
                            }
                            cs.sendMessage(SettingManager.settingmanager.prefix + "§aYou have removed the UUID §6" + args[2] + " Coins");
                        }catch (Exception ex){
                            cs.sendMessage("§cERROR Check your input");
                        }
                    }else{
                        try{
                            if (!CoinsAPI.removeCoinsbyUUID( null, UUID.fromString(args[1]), Integer.valueOf(args[2]))){
                                throw new IllegalArgumentException(args[1]);
                            }
                            cs.sendMessage(SettingManager.settingmanager.prefix + "§aDu hast der UUID §6" + args[2] + " Coins §aentfernt");
                        }catch (Exception ex){
                            cs.sendMessage("§cFehler Überprüfe deine Eingabe");
                        }
                    }
                }else{
                    if (SettingManager.settingmanager.english){
                        try{
                            // Removal by name; the confirmation again echoes args[2] as typed.
                            if (!CoinsAPI.removeCoinsbyName( null, args[1], Integer.valueOf(args[2]))){
                                throw new IllegalArgumentException(args[1]);
                            }
                            cs.sendMessage(SettingManager.settingmanager.prefix + "§aYou have removed the Player §6" + args[2] + " Coins");
                        }catch (Exception ex){
                            cs.sendMessage("§cERROR Check your input");
                        }
                    }else{
                        try{
                            if (!CoinsAPI.removeCoinsbyName( null, args[1], Integer.valueOf(args[2]))){
                                throw new IllegalArgumentException(args[1]);
                            }
                            cs.sendMessage(SettingManager.settingmanager.prefix + "§aDu hast dem Spieler §6" + args[2] + " Coins §aentfernt");
                        }catch (Exception ex){
                            cs.sendMessage("§cFehler Überprüfe deine Eingabe");
                        }
                    }
                }
            }
        }
        // Returned on every path, including those that send nothing, so Bukkit never prints the
        // command's usage message.
        return true;
    }
}
