/*
 * Registers the betterheropackreloading command, with the alias bhpr and two subcommands. debug
 * reads the mod's latest log file, form-encodes it as a content field, POSTs it to a public
 * log-paste API and shows the returned url as a clickable chat link. forcereload asks
 * HeroPackEngine to reload all resource scopes. Any other first argument matches no case and does
 * nothing.
 */
package net.weltevo.betterheropackreloading.command;

import com.fiskmods.heroes.pack.HeroPackEngine;
import com.fiskmods.heroes.pack.exception.HeroPackException;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.weltevo.betterheropackreloading.BetterHeroPackReloading;
import net.weltevo.betterheropackreloading.LogUtil;
import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.event.ClickEvent;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ChatStyle;
import net.minecraft.util.EnumChatFormatting;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.util.EntityUtils;

public class BHPRCommand extends CommandBase {
    @Override
    public String func_71517_b() {
        return "betterheropackreloading";
    }

    @Override
    public List<String> func_71514_a() {
        return Lists.newArrayList("bhpr");
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/betterheropackreloading <debug|forcereload>";
    }

    @Override
    public int func_82362_a() {
        return 0;
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) {
        if (args.length == 0) {
            throw new WrongUsageException(this.func_71518_a(sender));
        }
        // Only args[0] is read, and it is lowercased, so DEBUG or Debug also match. Any further
        // arguments are ignored.
        switch (args[0].toLowerCase()) {
            case "debug":
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                try (CloseableHttpClient client = BetterHeroPackReloading.createHttpClient()) {
                    StringBuilder contentBuilder = new StringBuilder();
                    // Reads the whole file into memory as UTF-8, ending every line with \n
                    // whatever the original line endings were.
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(Files.newInputStream(LogUtil.getLatestLog().toPath()), StandardCharsets.UTF_8))) {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            contentBuilder.append(line).append("\n");
                        }
                    }
                    // URLEncoder encodes spaces as + and escapes other reserved characters,
                    // matching the form content type set below.
                    String encoded = "content=" + URLEncoder.encode(contentBuilder.toString(), "UTF-8");
                    HttpPost request = new HttpPost("https://api.mclo.gs/1/log");
                    request.setHeader("Content-Type", "application/x-www-form-urlencoded");
                    request.setEntity(new StringEntity(encoded, StandardCharsets.UTF_8));
                    try (CloseableHttpResponse response = client.execute(request)) {
                        String json = EntityUtils.toString(response.getEntity());
                        HashMap<Object, Object> jsonMap = new HashMap<>();
                        try {
                            // If the body is not valid JSON the map stays empty, so url falls back
                            // to "" and the failure message is shown.
                            jsonMap = gson.fromJson(json, new TypeToken<HashMap<Object, Object>>() {}.getType());
                        } catch (JsonSyntaxException e) {
                            // Ignored
                        }
                        String url = (String) jsonMap.getOrDefault("url", "");
                        if (url.isEmpty()) {
                            LogUtil.sendMessage("&cFailed to upload log.");
                            return;
                        }
                        // This reply goes to the sender as green text followed by the url in gray
                        // with an OPEN_URL click event. The other messages go to the local player
                        // through LogUtil.sendMessage.
                        sender.func_145747_a(
                                new ChatComponentText("Log uploaded to: ").func_150255_a(new ChatStyle().func_150238_a(EnumChatFormatting.GREEN))
                                        .func_150257_a(new ChatComponentText(url).func_150255_a(new ChatStyle().func_150238_a(EnumChatFormatting.GRAY).func_150241_a(new ClickEvent(ClickEvent.Action.OPEN_URL, url)))));
                        LogUtil.sendMessage("&aClick the link above to copy the URL to your clipboard.");
                    }
                } catch (IOException e) {
                    // Failures while reading the file or uploading end here and only print a stack
                    // trace, so the player sees no message.
                    e.printStackTrace();
                }
                break;
            case "forcereload":
                try {
                    // Reloads with the ALL scope and true. A HeroPackException has its stack
                    // frames written to the log on one line and is reported in chat.
                    HeroPackEngine.INSTANCE.reloadClient(HeroPackEngine.ResourceReloadScope.ALL, true);
                } catch (HeroPackException e) {
                    LogUtil.log("Failed to reload resources with exception:\n" + Arrays.toString(e.getStackTrace()));
                    LogUtil.sendMessage("Failed to reload resources. Check the logs for more information.");
                }
                break;
        }
    }

    @Override
    public List<String> func_71516_a(ICommandSender sender, String[] args) {
        // Suggests completions only for the first argument and returns null otherwise.
        return args.length == 1 ? func_71530_a(args, "debug", "forcereload") : null;
    }
}
