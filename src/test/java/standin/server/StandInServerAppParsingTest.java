package standin.server;

import com.renmetix.androidcore.authentication.internal.login.TokenRequestBody;
import com.renmetix.androidcore.engine.analytics.InboxUpdate;
import com.renmetix.androidcore.engine.conf.json.ChannelJson;
import com.renmetix.androidcore.engine.conf.json.SourceJson;
import com.renmetix.androidcore.engine.taxonomy.TaxonomyEntry;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The app's own JSON adapters read what the stand-in server replies, and the server keeps what they write. */
@SuppressWarnings("unchecked")
public class StandInServerAppParsingTest {
    private final Moshi moshi = new Moshi.Builder().build();
    private final OkHttpClient http = new OkHttpClient.Builder().followRedirects(false).build();
    private StandInServer server;

    @Before
    public void start() { server = StandInServer.start(0); }

    @After
    public void stop() { server.stop(); }

    private String call(String method, String hostAndPath, String json) throws IOException {
        RequestBody body = json == null ? null : RequestBody.create(json, MediaType.get("application/json"));
        try (Response response = http.newCall(new Request.Builder().url(server.url() + "/" + hostAndPath).method(method, body).build()).execute()) {
            assertEquals(hostAndPath, 200, response.code());
            return response.body().string();
        }
    }

    @Test
    public void appAdaptersReadConfAndTaxonomy_andServerKeepsInboxAndToken() throws Exception {
        Map<String, Object> conf = (Map<String, Object>) moshi.adapter(Object.class).fromJson(call("POST", "platform.service.example/conf", "{\"lang\":\"en\"}"));
        List<ChannelJson> channels = moshi.<List<ChannelJson>>adapter(Types.newParameterizedType(List.class, ChannelJson.class)).fromJsonValue(conf.get("channels"));
        List<SourceJson> sources = moshi.<List<SourceJson>>adapter(Types.newParameterizedType(List.class, SourceJson.class)).fromJsonValue(conf.get("sources"));
        ChannelJson event = channels.stream().filter(c -> "event".equals(c.getChanneltype())).findFirst().orElseThrow();
        Map<String, Object> info = (Map<String, Object>) moshi.adapter(Object.class).fromJson(event.getChannelinfo());
        assertNotNull(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse((String) info.get("start")));
        for (ChannelJson channel : channels) {
            for (Map<String, Object> ref : channel.getSources()) {
                long id = ((Number) ref.get("id")).longValue();
                assertTrue(sources.stream().anyMatch(s -> s.getId() == id));
            }
        }

        List<TaxonomyEntry> taxonomy = moshi.<List<TaxonomyEntry>>adapter(Types.newParameterizedType(List.class, TaxonomyEntry.class))
                .fromJson(call("POST", "platform.app.example/taxonomy", "{}"));
        assertTrue(taxonomy.stream().anyMatch(t -> "variationLanguage".equals(t.getTagType())));

        String req = "{\"cdate\": 1, \"tz\": 0, \"msgs\": [{\"cdate\": 1, \"tz\": 0, \"deployType\": \"production\", \"msgtype\": \"userPreferences\", "
                + "\"online\": 1, \"data\": {\"#set\": {\"app.general.sound\": true}}}]}";
        call("POST", "platform.service.example/inbox.py?idi=a",
                moshi.adapter(InboxUpdate.class).toJson(new InboxUpdate("Android 15", "robolectric", "", req)));
        assertEquals(1, server.store().events("userPreferences").size());
        Map<String, Object> prefs = (Map<String, Object>) server.store().user("device-a").get("preferences");
        assertEquals(true, ((Map<String, Object>) ((Map<String, Object>) prefs.get("app")).get("general")).get("sound"));

        String code = server.store().issueCode("u-1001");
        String token = (String) ((Map<String, Object>) moshi.adapter(Object.class).fromJson(call("POST", "login.service.example/v2/329/token",
                moshi.adapter(TokenRequestBody.class).toJson(new TokenRequestBody("authorization_code", code, "example://deep.link"))))).get("token");
        assertFalse(token.isEmpty());
    }
}
