/*
 * Wraps one article detail as a view context that screens, cells and the article web page read
 * from. The static factories choose a subclass from the source's raw type. The constructor sets up
 * lazily created Room-backed LiveData and action helpers, which getters expose to cells and
 * toolbars. buildTemplateData assembles the values for the article's HTML template: content with
 * media placeholders replaced, head markup with stylesheets, CSS variables and an optional widget
 * script, plus byline and media extras. Like and comment counters are mutable LiveData seeded from
 * the article and changed locally by toggleLike before a background sync.
 */
package app.agenda;

import android.provider.Settings;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.room.RoomSQLiteQuery;

import app.article.ArticleItem;
import app.article.BoxArticleRowCell;
import app.article.CellStyleKind;
import app.article.CompactArticleCell;
import app.article.FlexArticleCell;
import app.article.ArticleThumbCell;
import app.article.detail.ArticleDetailContext;
import app.article.detail.UrlScheme;
import app.article.element.MediaItem;
import app.article.element.MediaType;
import app.articleinfo.comments.CommentsRepository;
import app.carousel.render.CarouselItem;
import app.channel.dao.ArticleDaoImpl;
import app.channel.dao.CoverArticleCallable;
import app.channel.dao.ChannelDao;
import app.channel.dao.CollectionDataSource;
import app.channel.dao.ProfileDaoImpl;
import app.channel.dao.ProfileObservable;
import app.channel.empty.BaseGridLayout;
import app.channel.empty.BookmarksLayout;
import app.channel.model.Profile2;
import app.channel.model.Source;
import app.channel.model.TimelineArticle;
import app.channel.bundle.ArticleBundle;
import app.channel.result.ArticleResultItem;
import app.config.ConfigSection;
import app.core.model.CardStyle;
import app.core.model.DimensionKey;
import app.core.model.Icon;
import app.core.model.StyleKey;
import app.core.model.StyleKeys;
import app.core2.DateFormatter;
import app.engine.user.User;
import app.feature.obvavex.ArticleBookmarks;
import app.feature.obvavex.ReactionState;
import app.feature.obvavex.ReactionStyle;
import app.feature.obvavex.ShareAction;
import app.feature.obvavex.ShareContent;
import app.html.element.HtmlElement;
import app.html.element.HtmlTag;
import app.i18n.StringKey;
import app.inserts.articles.ArticlesBricksItem;
import app.json.JsonValue;
import app.posttype.PostType;
import app.ui.Coroutines;
import app.ui.cell.bookmark.BookmarkCell;
import app.ui.channel.style.BoxStyle;
import app.ui.toggle.ToolbarAction;
import app.ui.toggle.ToolbarItem;
import app.ui.util.UiHelpers;

import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable;
import com.renmetix.androidcore.engine.timeline.ArticleDetail;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Dispatchers;

public class ArticleContext extends ViewContext {
    public static final ArticleContext EMPTY = null;
    /** Inline media placeholder inside article content; group 1 is the media id. */
    public static final Regex MEDIA_TAG_PATTERN = new Regex("\\[imgzine:media=(\\d+)]");
    /**
     * Non-final; the getters below read it on every call.
     */
    public ArticleDetail articleDetail;
    /**
     * Created on first access; the Room query is bound to the article's id, channel id and channel
     * category as they are at that moment.
     */
    public final Lazy<LiveData<ArticleBundle>> articleLiveData;
    public final Lazy<LiveData<Profile2>> authorProfileLiveData;
    public final Lazy<LiveData<String>> authorNameLiveData;
    public final Lazy<LiveData<String>> titleLiveData;
    public final Lazy<MutableLiveData<Integer>> likeCountLiveData;
    public final Lazy<MutableLiveData<Boolean>> likedLiveData;
    public final Lazy<MutableLiveData<Integer>> commentCountLiveData;
    /**
     * The comment counter itself, created eagerly in the constructor rather than on first use.
     */
    public final LiveData<Integer> commentCount;
    public final Lazy<CommentsRepository> analyticsHelper;
    /**
     * Fallback for getLayoutType when the configuration names no known layout type.
     */
    public final ChannelComponentType layoutType;
    public final String defaultName;
    /**
     * The article title captured at construction, because getKey returns the title.
     */
    public final String titleCache;
    /**
     * The bookmark, reaction, comment and share helpers are each built from the screen state and
     * this context; their isAvailable results drive toolbar visibility in isActionVisible.
     */
    public final Lazy<ArticleBookmarks> bookmarkAction;
    public final Lazy<ReactionState> reactionState;
    public final Lazy<ShareContent> commentAction;
    public final Lazy<ShareAction> shareAction;

    /** Picks the context subclass that matches the raw type of the article's source. */
    public static final ArticleContext create(ArticleDetail articleDetail, ViewContext parent) {
        String rawType = articleDetail.getSource().getRawType();
        PostType[] values = PostType.values();
        PostType postType = null;
        // Scans the post types for one whose label equals the raw type; no match leaves postType
        // null and falls through to a plain ArticleContext.
        for (int i = 0; i < 11; i++) {
            if (Objects.equals(values[i].label, rawType)) {
                postType = values[i];
                break;
            }
        }
        if (postType != null) {
            // Ordinals 2, 6 and 8 share ArticleNode; ordinals without a case, such as 0, 5 and 9,
            // get the plain context just like an unknown type.
            switch (postType.ordinal()) {
                case 1:
                    return new TweetArticleContext(articleDetail, parent);
                case 2:
                case 6:
                case 8:
                    return new ArticleNode(articleDetail, parent);
                case 3:
                    return new AuthorNode(articleDetail, parent);
                case 4:
                    return new ArticleAuthorContext(articleDetail, parent);
                case 7:
                    return new AuthorMugshotArticleContext(articleDetail, parent);
                case 10:
                    return new AgendaItem(articleDetail, parent);
                default:
                    break;
            }
        }
        return new ArticleContext(articleDetail, parent);
    }

    public CellStyleKind getCellType() {
        // Reads the screen state's articleCellType string and maps it to the CellStyleKind with a
        // matching value; a missing setting or unknown code gives NORMAL. createPresenter checks
        // for ordinal 2 of the result to choose the compact cell.
        String code = getScreenState().getValue(this, "articleCellType", null).castTo(String.class, true);
        if (code != null) {
            CellStyleKind[] values = CellStyleKind.values();
            CellStyleKind cellStyleKind = null;
            for (int i = 0; i < 3; i++) {
                if (Objects.equals(values[i].value, code)) {
                    cellStyleKind = values[i];
                    break;
                }
            }
            if (cellStyleKind != null) {
                return cellStyleKind;
            }
        }
        return CellStyleKind.NORMAL;
    }

    /** Nearest channel above this context; a filtered channel is skipped in favour of its parent. */
    public final ChannelContext findChannelAncestor() {
        ViewContext viewContext = this.parent;
        // Walks up the parent chain until a ChannelContext is found; reaching the root leaves
        // viewContext null, so the method then returns null.
        while (viewContext != null) {
            ViewContext next = viewContext.parent;
            if (viewContext instanceof ChannelContext) {
                break;
            }
            viewContext = next;
        }
        ChannelContext channelContext = (ChannelContext) viewContext;
        return channelContext != null && Objects.equals(channelContext.channel.getCategory(), "filtered_channel")
                ? (ChannelContext) channelContext.parent : channelContext;
    }

    public final ChannelComponentType getLayoutType() {
        // Looks up the layout type in the layout config section for this context and matches it to
        // a ChannelComponentType code; no value, a non-string or an unknown code falls back to
        // layoutType, which is ARTICLE_DETAIL.
        JsonValue value = getScreenState().findContextual(this, ConfigSection.LAYOUT, "type");
        if (value != null) {
            String code = value.castTo(String.class, true);
            if (code != null) {
                ChannelComponentType[] values = ChannelComponentType.values();
                ChannelComponentType channelComponentType = null;
                for (int i = 0; i < 13; i++) {
                    if (Objects.equals(values[i].code, code)) {
                        channelComponentType = values[i];
                        break;
                    }
                }
                if (channelComponentType != null) {
                    return channelComponentType;
                }
            }
        }
        return layoutType;
    }

    /**
     * Builds the variables for the article's HTML template: article, content, meta, head,
     * expendables, shareLink, externalLink and the read-more values, plus byLineLeft, byLineRight
     * and featuredMedia depending on style flags. The style supplies colours, fonts, spacing,
     * corner radius, date formatting and those flags.
     */
    public Map<String, Object> buildTemplateData(ArticleDetailContext style) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("article", getArticle());
        HtmlTag div = HtmlTag.DIV;
        // Outer div; content, when present, is added as one inner div, so null content renders
        // just the empty outer div.
        HtmlElement element = new HtmlElement(div, null, null, 6);
        String content = getArticle().getContent();
        if (content != null) {
            Regex regex = MEDIA_TAG_PATTERN;
            // The first match decides between the rewrite loop and copying the content unchanged.
            MatchResult match = regex.find(content, 0);
            String replaced;
            if (match != null) {
                // Replace every media placeholder with the html of the referenced media item
                int length = content.length();
                StringBuilder builder = new StringBuilder(length);
                int start = 0;
                while (true) {
                    // Copies the text between the previous placeholder, or the start, and this
                    // placeholder.
                    builder.append(content, start, match.getRange().getStart());
                    int mediaId = Integer.parseInt(match.getGroupValues().get(1));
                    MediaItem mediaItem = null;
                    // Takes the first media item whose id equals the parsed number; items with a
                    // null id never match.
                    for (MediaItem item : getArticle().getMediaItems()) {
                        Integer id = item.id;
                        if (id != null && id.intValue() == mediaId) {
                            mediaItem = item;
                            break;
                        }
                    }
                    String html;
                    // An unknown media id or a media item without caption html removes the
                    // placeholder entirely, so "a[renmetix:media=7]b" with no item 7 becomes "ab".
                    if (mediaItem == null || (html = mediaItem.getCaption(this)) == null) {
                        html = "";
                    }
                    builder.append((CharSequence) html);
                    // Resumes after the placeholder's last character. For "x[imgzine:media=12]y"
                    // the placeholder spans 1 to 18, so start becomes 19 and "y" is left as the
                    // tail; with item 12 captioned "<img>" the result is "x<img>y".
                    start = match.getRange().getLast() + 1;
                    match = match.next();
                    // Stops at the end of the content or after the last placeholder, then appends
                    // any text left after it.
                    if (start >= length || match == null) {
                        if (start < length) {
                            builder.append(content, start, length);
                        }
                        replaced = builder.toString();
                        break;
                    }
                }
            } else {
                replaced = content.toString();
            }
            element.addElement(new HtmlElement(div, replaced));
        }
        map.put("content", element.render());
        String meta = getArticle().getMeta();
        Map<String, Object> metaMap;
        // Meta that is absent or does not parse as a JSON map becomes an empty map, so the
        // template can read meta in every case.
        if (meta == null || (metaMap = UiHelpers.parseRawJsonMap(meta)) == null) {
            metaMap = MapsKt.emptyMap();
        }
        map.put("meta", metaMap);

        // Four head fragments: resource links and scripts, custom fonts, CSS variables and the
        // optional widget script. A null entry is dropped by listOfNotNull when they are joined.
        String[] headParts = new String[4];
        UrlScheme.Companion resources = UrlScheme.Companion;
        // Stylesheets and scripts are referenced through UrlScheme resource urls; trimIndent
        // removes the shared indentation of the literal.
        headParts[0] = StringsKt.trimIndent(new StringBuilder("\n      <meta name=\"viewport\" content=\"height=device-height, width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0\"/>\n      <meta charset=\"UTF-8\">\n      <link rel=\"stylesheet\" href=\"")
                .append(resources.resourceUrl("core.css")).append("\">\n      <link rel=\"stylesheet\" href=\"")
                .append(resources.resourceUrl("project.css")).append("\">\n      <script type=\"text/javascript\" src=\"")
                .append(resources.resourceUrl("intersection-observer.js"))
                .append("\"></script>\n      <script type=\"text/javascript\" src=\"")
                .append(resources.resourceUrl("jquery-3.4.1.min.js"))
                .append("\"></script>\n      <script type=\"text/javascript\" src=\"").append(resources.resourceUrl("core.js"))
                .append("\"></script>\n    ").toString());
        // One entry per typeface key in the font cache, formatted by FontFaceCssFormatter and
        // separated by newlines.
        headParts[1] = StringsKt.trimIndent(new StringBuilder("\n    <style>\n    /* Custom fonts */\n    ")
                .append(CollectionsKt.joinToString(MapsKt.toMap(getStorage().getFontCache().getTypefaces()).keySet(), "\n    ", "", "", -1, "...", FontFaceCssFormatter.INSTANCE))
                .append("\n    </style>\n  ").toString());

        // CSS variables for the style's colours (hex and rgb) and sizes
        List<StyleKey> colorKeys = StyleKeys.colorKeys;
        int colorCount = colorKeys.size() * 2;
        // Two variables per colour (hex and rgb), one per size, plus line height and corner
        // radius.
        int capacity = StyleKeys.sizeKeys.size() + colorCount + 2;
        ArrayList<String> variables = new ArrayList<>(capacity);
        ArrayList<String> hexColors = new ArrayList<>(Coroutines.collectionSizeOrDefault(colorKeys, 10));
        for (StyleKey key : colorKeys) {
            // Masking with 0xffffff drops the alpha byte; hex text shorter than six digits is
            // left-padded with zeros, so 0xff00a0ff gives "a0ff" and then "--label: #00a0ff;".
            String hex = okhttp3.internal.Util.toHexString(style.getColor(key) & 0xffffff);
            CharSequence padded;
            if (6 <= hex.length()) {
                padded = hex.subSequence(0, hex.length());
            } else {
                StringBuilder builder = new StringBuilder(6);
                int missing = 6 - hex.length();
                for (int i = 1; i <= missing; i++) {
                    builder.append('0');
                }
                builder.append((CharSequence) hex);
                padded = builder;
            }
            String color = padded.toString();
            hexColors.add(new StringBuilder("--").append(key.getLabel()).append(": #").append(color).append(';').toString());
        }
        CollectionsKt.addAll(variables, hexColors);
        List<StyleKey> rgbKeys = StyleKeys.colorKeys;
        ArrayList<String> rgbColors = new ArrayList<>(Coroutines.collectionSizeOrDefault(rgbKeys, 10));
        for (StyleKey key : rgbKeys) {
            int color = style.getColor(key);
            // Splits the colour into its red, green and blue bytes, so 0x00a0ff gives
            // "--rgb-label: 0, 160, 255;".
            rgbColors.add(new StringBuilder("--rgb-").append(key.getLabel()).append(": ").append((0xff0000 & color) >>> 16).append(", ")
                    .append((0xff00 & color) >>> 8).append(", ").append(color & 0xff).append(';').toString());
        }
        CollectionsKt.addAll(variables, rgbColors);
        List<StyleKey> sizeKeys = StyleKeys.sizeKeys;
        ArrayList<String> sizes = new ArrayList<>(Coroutines.collectionSizeOrDefault(sizeKeys, 10));
        for (StyleKey key : sizeKeys) {
            // The second value of the style's font pair for the key is written as the size.
            sizes.add(new StringBuilder("--").append(key.getLabel()).append(": ").append(style.getFont(key).getSecond()).append(';').toString());
        }
        CollectionsKt.addAll(variables, sizes);
        // Line height is written without a unit, while the corner radius gets "px".
        variables.add("--htmlLineHeight: " + style.getSpacing().spacingFor(DimensionKey.LINE_HEIGHT) + ";");
        variables.add("--cornerRadius: " + style.getCornerRadius() + "px;");
        String rootStyle = "\n        |<style>\n        |:root {\n        |"
                + CollectionsKt.joinToString(variables, "\n", "", "", -1, "...", null) + "\n        |}\n        |</style>\n        ";
        // trimMargin strips everything up to each "|", so every line of the rule starts flush.
        headParts[2] = StringsKt.trimMargin(rootStyle, "|");

        String widgetScriptHtml;
        // The widget script is added only when a feature configuration exists, widgets are enabled
        // and the article has widget media.
        if (getScreenState().getFeatureConfiguration() != null && Boolean.TRUE.equals(getScreenState().getFeatureConfiguration().isWidgetsEnabled()) && getArticle().hasMediaOfType(MediaType.WIDGET)) {
            User user = getCurrentUser();
            String uid;
            // Without a user or user id, the Android secure ID of the device stands in as the uid.
            if (user == null || (uid = user.getUid()) == null) {
                uid = Settings.Secure.getString(getConfig().getApplicationContext().getContentResolver(), "android_id");
            }
            // The signature hashes three values joined with "::", the uid among them; the same uid
            // and signature go into the JSON profile read by the widget script.
            String signature = DateFormatter.hash(CollectionsKt.joinToString(
                    CollectionsKt.listOf("MAGAZINE_ID", uid, "WIDGET_SIGNATURE_SECRET"), "::", "", "", -1, "...", null));
            Pair[] pairs = new Pair[3];
            pairs[0] = new Pair<>("mag", "MAGAZINE_ID");
            pairs[1] = new Pair<>("uid", uid);
            pairs[2] = new Pair<>("sig", signature);
            String profileJson = UiHelpers.toJsonMapString(MapsKt.mapOf(pairs));
            // If the map cannot be turned into JSON, no widget markup is added.
            if (profileJson != null) {
                widgetScriptHtml = StringsKt.trimIndent("\n          <script type=\"application/json\" id=\"o4c-widget-profile\">" + profileJson
                        + "</script>\n          <script type=\"text/javascript\" charset=\"utf-8\" src=\"o4c-html-resource://?name=widgets.js\"></script>\n        ");
            } else {
                widgetScriptHtml = null;
            }
        } else {
            widgetScriptHtml = null;
        }
        headParts[3] = widgetScriptHtml;
        map.put("head", CollectionsKt.joinToString(CollectionsKt.listOfNotNull(headParts), "\n", "", "", -1, "...", null));

        // Media items without a placeholder in the content and not featured are appended separately
        ArrayList<MediaItem> expendableItems = new ArrayList<>();
        // Collects media items with no id that are not featured; the next loop keeps only those
        // with non-null caption html, which are then joined by newlines.
        for (MediaItem item : getArticle().getMediaItems()) {
            if (item.id == null && !item.isFeatured()) {
                expendableItems.add(item);
            }
        }
        ArrayList<String> expendables = new ArrayList<>();
        for (MediaItem item : expendableItems) {
            String html = item.getCaption(this);
            if (html != null) {
                expendables.add(html);
            }
        }
        map.put("expendables", CollectionsKt.joinToString(expendables, "\n", "", "", -1, "...", null));
        String shareLink = getShareLink();
        // A missing share link becomes an empty string so the template always gets a value.
        map.put("shareLink", shareLink == null ? "" : shareLink);
        String link = getShareLink();
        String externalLink;
        if (link != null) {
            // The share link is appended as-is as the url parameter of the external-link scheme.
            externalLink = "o4c-external-link://?url=" + link;
            if (externalLink == null) {
                externalLink = "";
            }
        } else {
            externalLink = "";
        }
        map.put("externalLink", externalLink);
        Boolean showReadMoreButton = style.getBoolean(StyleKey.SHOW_READ_MORE_BUTTON);
        // The read-more button is off unless the style enables it; its label comes from the
        // localized strings.
        map.put("showReadMoreButton", showReadMoreButton != null ? showReadMoreButton.booleanValue() : false);
        map.put("readMoreButtonLabel", getRootContext().getHistory().getString(StringKey.READ_MORE));
        Boolean showDate = style.getBoolean(StyleKey.SHOW_DATE);
        // The date is shown unless the style turns it off, formatted by the style from the
        // article's cdate.
        if (showDate != null ? showDate.booleanValue() : true) {
            map.put("byLineLeft", style.formatDate(getArticle().getCdate()));
        }
        Boolean showAuthor = style.getBoolean(StyleKey.SHOW_AUTHOR);
        // The author is shown unless disabled, and only when some name exists: the profile's full
        // name wins over the article's authorName.
        if (showAuthor != null ? showAuthor.booleanValue() : true) {
            Profile2 profile = getAuthorProfile();
            if ((profile != null ? profile.getFullName() : null) != null || getArticle().getAuthorName() != null) {
                Profile2 authorProfile = getAuthorProfile();
                String fullName;
                if (authorProfile == null || (fullName = authorProfile.getFullName()) == null) {
                    fullName = getArticle().getAuthorName();
                }
                map.put("byLineRight", fullName != null ? fullName : "");
            }
        }
        Boolean showFeaturedMedia = style.getBoolean(StyleKey.SHOW_FEATURED_MEDIA);
        // Featured media is off by default and is added only when the featured item yields caption
        // html.
        if (showFeaturedMedia != null ? showFeaturedMedia.booleanValue() : false) {
            MediaItem featuredMediaItem = getArticle().getFeaturedMediaItem();
            if (featuredMediaItem != null) {
                String featuredMedia = featuredMediaItem.getCaption(this);
                if (featuredMedia != null) {
                    map.put("featuredMedia", featuredMedia);
                }
            }
        }
        return MapsKt.toMap(map);
    }

    /** Flips the liked state locally, adjusts the like count and syncs the change in the background. */
    public final void toggleLike() {
        GlobalScope scope = GlobalScope.INSTANCE;
        // Does nothing when reactions are unavailable. A liked value of null counts as not liked,
        // so the tap likes the article.
        if (getReactionState().isAvailable()) {
            Boolean liked = getLikedState().getValue();
            Boolean yes = Boolean.TRUE;
            if (Objects.equals(liked, yes)) {
                UiHelpers.update(getLikedState(), Boolean.FALSE);
                MutableLiveData<Integer> likeCount = getLikeCountState();
                Integer count = getLikeCountState().getValue();
                // The count changes in the UI at once, e.g. 5 becomes 4 on unlike, before
                // LikeToggleTask runs on the IO dispatcher with the new state; GlobalScope keeps
                // that task independent of any screen lifecycle.
                UiHelpers.update(likeCount, count != null ? count.intValue() - 1 : 0);
                Coroutines.launch$default(scope, Dispatchers.getIO(), null, new LikeToggleTask(this, false, null), 2, null);
            } else {
                UiHelpers.update(getLikedState(), yes);
                MutableLiveData<Integer> likeCount = getLikeCountState();
                Integer count = getLikeCountState().getValue();
                UiHelpers.update(likeCount, count != null ? count.intValue() + 1 : 1);
                Coroutines.launch$default(scope, Dispatchers.getIO(), null, new LikeToggleTask(this, true, null), 2, null);
            }
        }
    }

    public final boolean isActionVisible(ToolbarAction itemType) {
        // Ordinals 0 to 4 show only when the matching helper (share, bookmarks, comments, or
        // reactions for both 3 and 4) is available and the article has no work UUID; ordinals 5 to
        // 7 are always visible. The cases go by ordinal, so reordering ToolbarAction changes the
        // result.
        switch (itemType.ordinal()) {
            case 0:
                if (shareAction.getValue().isAvailable() && !hasWorkUuid()) {
                    break;
                }
                return false;
            case 1:
                if (getBookmarkAction().isAvailable() && !hasWorkUuid()) {
                    break;
                }
                return false;
            case 2:
                if (commentAction.getValue().isAvailable() && !hasWorkUuid()) {
                    break;
                }
                return false;
            case 3:
            case 4:
                if (getReactionState().isAvailable() && !hasWorkUuid()) {
                    break;
                }
                return false;
            case 5:
            case 6:
            case 7:
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return true;
    }

    @Override
    public ContextParcelable getSource() {
        ViewContext parent = this.parent;
        // Builds a parcelable chain: this article, tagged ARTICLE, wraps its parent's source,
        // obtained recursively, together with the tab bar flag.
        return new ContextParcelable(ContextType.ARTICLE, articleDetail, parent != null ? parent.getSource() : null, shouldHideTabBar);
    }

    /**
     * Stores the detail and wraps each derived value in a lazy, so queries and helpers are built
     * only when first read; only commentCount and titleCache are computed during construction.
     */
    public ArticleContext(ArticleDetail articleDetail, ViewContext parent) {
        super(parent);
        // Must be assigned before anything below calls getArticle, including getKey at the end.
        this.articleDetail = articleDetail;
        this.articleLiveData = Coroutines.lazyValue(new Function0<LiveData<ArticleBundle>>() {
            @Override
            public LiveData<ArticleBundle> invoke() {
                ChannelDao channelDao = getDatabase().getFeedDao();
                long id = getArticle().getId();
                long channelId = getArticle().getChannelId();
                String channelCategory = getArticle().getChannelCategory();
                // The feed DAO is cast to its implementation so the query can be built here
                // against that implementation's database.
                ArticleDaoImpl articleDaoImpl = (ArticleDaoImpl) channelDao;
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `article`.`id` AS `id`, `article`.`channelId` AS `channelId`, `article`.`channelCategory` AS `channelCategory`, `article`.`cdate` AS `cdate`, `article`.`mdate` AS `mdate`, `article`.`link` AS `link`, `article`.`title` AS `title`, `article`.`intro` AS `intro`, `article`.`content` AS `content`, `article`.`descr` AS `descr`, `article`.`authorId` AS `authorId`, `article`.`authorName` AS `authorName`, `article`.`media` AS `media`, `article`.`meta` AS `meta`, `article`.`numberOfLikes` AS `numberOfLikes`, `article`.`numberOfComments` AS `numberOfComments`, `article`.`liked` AS `liked`, `article`.`sort` AS `sort`, `article`.`coverMedia` AS `coverMedia`, `article`.`sourceId` AS `sourceId`, `article`.`workUUID` AS `workUUID` FROM article WHERE id=? AND channelId=? AND channelCategory=? LIMIT 1", 3);
                query.bindLong(1, id);
                query.bindLong(2, channelId);
                // A null channel category is bound as SQL NULL.
                if (channelCategory == null) {
                    query.bindNull(3);
                } else {
                    query.bindString(3, channelCategory);
                }
                // The LiveData reruns the query inside a transaction whenever the Tag, Source,
                // Profile or article table changes.
                return articleDaoImpl.__db.getInvalidationTracker().createLiveData(new String[]{"Tag", "Source", "Profile", "article"}, true, new CoverArticleCallable(articleDaoImpl, query));
            }
        });
        this.authorProfileLiveData = Coroutines.lazyValue(new Function0<LiveData<Profile2>>() {
            @Override
            public LiveData<Profile2> invoke() {
                // Without an author profile this gives null, and authorNameLiveData is then null
                // too.
                Profile2 authorProfile = getAuthorProfile();
                LiveData<Profile2> data;
                if (authorProfile != null) {
                    CollectionDataSource collectionDataSource = getDatabase().getTagDao();
                    String uid = authorProfile.getUid();
                    ProfileDaoImpl profileDaoImpl = (ProfileDaoImpl) collectionDataSource;
                    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `Profile`.`uid` AS `uid`, `Profile`.`fullName` AS `fullName`, `Profile`.`firstName` AS `firstName`, `Profile`.`middleName` AS `middleName`, `Profile`.`lastName` AS `lastName`, `Profile`.`prefix` AS `prefix`, `Profile`.`jobTitle` AS `jobTitle`, `Profile`.`company` AS `company`, `Profile`.`department` AS `department`, `Profile`.`picture` AS `picture`, `Profile`.`phone` AS `phone`, `Profile`.`email` AS `email`, `Profile`.`sort` AS `sort`, `Profile`.`sortInitial` AS `sortInitial`, `Profile`.`content` AS `content`, `Profile`.`lastUpdated` AS `lastUpdated` FROM profile WHERE uid=?", 1);
                    if (uid == null) {
                        query.bindNull(1);
                    } else {
                        query.bindString(1, uid);
                    }
                    // distinctUntilChanged drops re-emissions of an equal profile, e.g. when other
                    // rows of the profile table change.
                    data = Transformations.distinctUntilChanged(profileDaoImpl.__db.getInvalidationTracker().createLiveData(new String[]{"profile"}, true, new ProfileObservable(profileDaoImpl, query)));
                } else {
                    data = null;
                }
                return data;
            }
        });
        this.authorNameLiveData = Coroutines.lazyValue(new Function0<LiveData<String>>() {
            @Override
            public LiveData<String> invoke() {
                LiveData<Profile2> profileLiveData = authorProfileLiveData.getValue();
                return profileLiveData != null ? UiHelpers.mapLiveData(profileLiveData, new AuthorNameFunction(ArticleContext.this)) : null;
            }
        });
        this.titleLiveData = Coroutines.lazyValue(new Function0<LiveData<String>>() {
            @Override
            public LiveData<String> invoke() {
                // The title is mapped from the article bundle LiveData, so creating it also
                // creates articleLiveData.
                return UiHelpers.mapLiveData(articleLiveData.getValue(), new TitleFunction(ArticleContext.this));
            }
        });
        // Counters seeded from the article: 1 selects likes and 0 comments in ArticleCountLambda.
        this.likeCountLiveData = Coroutines.lazyValue(new ArticleCountLambda(1, this));
        this.likedLiveData = Coroutines.lazyValue(new Function0<MutableLiveData<Boolean>>() {
            @Override
            public MutableLiveData<Boolean> invoke() {
                // Seeded once from the stored article; afterwards only toggleLike changes it.
                return new MutableLiveData<>(Boolean.valueOf(getArticle().getLiked()));
            }
        });
        this.commentCountLiveData = Coroutines.lazyValue(new ArticleCountLambda(0, this));
        // Forces the comment counter into existence now; this must come after its lazy is
        // assigned, or getCommentCountState would read a null field.
        this.commentCount = getCommentCountState();
        this.analyticsHelper = Coroutines.lazyValue(new Function0<CommentsRepository>() {
            @Override
            public CommentsRepository invoke() {
                return new CommentsRepository(ArticleContext.this);
            }
        });
        this.layoutType = ChannelComponentType.ARTICLE_DETAIL;
        this.defaultName = "default";
        // Captures the article title, since getKey returns the title.
        this.titleCache = getKey();
        this.bookmarkAction = Coroutines.lazyValue(new Function0<ArticleBookmarks>() {
            @Override
            public ArticleBookmarks invoke() {
                return new ArticleBookmarks(getScreenState(), ArticleContext.this);
            }
        });
        this.reactionState = Coroutines.lazyValue(new Function0<ReactionState>() {
            @Override
            public ReactionState invoke() {
                return new ReactionState(getScreenState(), ArticleContext.this);
            }
        });
        this.commentAction = Coroutines.lazyValue(new Function0<ShareContent>() {
            @Override
            public ShareContent invoke() {
                return new ShareContent(getScreenState(), ArticleContext.this);
            }
        });
        this.shareAction = Coroutines.lazyValue(new Function0<ShareAction>() {
            @Override
            public ShareAction invoke() {
                return new ShareAction(getScreenState(), ArticleContext.this);
            }
        });
    }

    /**
     * Builds the detail from a stored bundle, keeping its author profile, and lets create pick the
     * subclass.
     */
    public static final ArticleContext fromArticleWithSource(ArticleBundle article, ViewContext parent) {
        return create(new ArticleDetail(article.getArticle(), article.getSource(), article.getTags(),
                article.getAuthorsProfile()), parent);
    }

    /**
     * Summary results carry no author profile, so such contexts have no author LiveData.
     */
    public static final ArticleContext fromArticleSummary(ArticleResultItem article, ViewContext parent) {
        return create(new ArticleDetail(article.getArticle(), article.getSource(), article.getTags(), null), parent);
    }

    /** The cell of the article in the given style, with no element parameters. */
    public static ArticleItem createDefaultPresenter(ArticleContext articleContext, CardStyle style) {
        return articleContext.createPresenter(style, java.util.Collections.emptyMap());
    }

    /**
     * Default-argument bridge: when bit 2 of mask is set the map argument is ignored and an empty
     * map is used; the marker is unused.
     */
    public static ArticleItem createPresenter$default(ArticleContext articleContext, CardStyle style, Map map, int mask, Object marker) {
        int mapDefaulted = mask & 2;
        return articleContext.createPresenter(style, mapDefaulted != 0 ? java.util.Collections.emptyMap() : map);
    }

    /**
     * Keeps the actions isActionVisible allows and turns ordinals 0 to 3 into toolbar items;
     * visible actions with other ordinals yield no item. Ordinal 3 becomes a like toggle bound to
     * itself with the classic reaction style and to LIKE_MODERN otherwise, with the like icon
     * either way.
     */
    public final List<ToolbarItem> buildActions(List<? extends ToolbarAction> list) {
        Icon like = Icon.LIKE;
        ArrayList<ToolbarItem> items = new ArrayList<>();
        for (ToolbarAction toolbarAction : list) {
            boolean visible = isActionVisible(toolbarAction);
            ToolbarItem item = null;
            if (visible) {
                int ordinal = toolbarAction.ordinal();
                if (ordinal == 0) {
                    item = new ToolbarItem.IconButton(Icon.SHARE, toolbarAction);
                } else if (ordinal == 1) {
                    item = new ToolbarItem.Toggle(Icon.ADD_TO_BOOKMARKS, toolbarAction);
                } else if (ordinal == 2) {
                    item = new ToolbarItem.IconButton(Icon.COMMENTS, toolbarAction);
                } else if (ordinal == 3) {
                    if (getReactionState().getStyle() == ReactionStyle.CLASSIC) {
                        item = new ToolbarItem.Toggle(like, toolbarAction);
                    } else {
                        item = new ToolbarItem.Toggle(like, ToolbarAction.LIKE_MODERN);
                    }
                }
            }
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Chooses the cell for the style: bookmarks layouts get BookmarkCell, grid layouts choose by
     * grid type (3 carousel, 4 bricks, 5 thumbnail), box styles get BoxArticleRowCell.
     */
    public ArticleItem createPresenter(CardStyle style, Map<String, ? extends Object> map) {
        ArticleItem item;
        if (style instanceof BookmarksLayout) {
            item = new BookmarkCell(this, map);
        } else {
            if (style instanceof BaseGridLayout) {
                int ordinal = ((BaseGridLayout) style).getGridType().ordinal();
                ArticleItem gridItem;
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            // Other grid types choose by cell type: ordinal 2 gives the compact
                            // cell, anything else the flexible one.
                            return getCellType().ordinal() != 2 ? new FlexArticleCell(this, map) : new CompactArticleCell(this, map);
                        }
                        gridItem = new ArticleThumbCell(this, map);
                    } else {
                        gridItem = new ArticlesBricksItem(this);
                    }
                } else {
                    gridItem = new CarouselItem(this, map);
                }
                return gridItem;
            }
            if (!(style instanceof BoxStyle)) {
                // Unrecognised styles are logged and still rendered with the flexible cell.
                Log.e("ArticleContext", "Unknown StyleType");
                return new FlexArticleCell(this, map);
            }
            item = new BoxArticleRowCell(this, map);
        }
        return item;
    }

    public final TimelineArticle getArticle() {
        return articleDetail.getArticle();
    }

    public final Profile2 getAuthorProfile() {
        return articleDetail.getAuthorsProfile();
    }

    public final ArticleBookmarks getBookmarkAction() {
        return bookmarkAction.getValue();
    }

    public final CommentsRepository getAnalyticsHelper() {
        return analyticsHelper.getValue();
    }

    public String getDefaultName() {
        return defaultName;
    }

    /** Share url from the article meta, then the meta link, then the article's own link. */
    public final String getShareLink() {
        Object shareUrl = getArticle().valueFromMeta("shareurl", true);
        // Meta values that are not strings are treated as absent.
        String link = shareUrl instanceof String ? (String) shareUrl : null;
        if (link == null) {
            Object metaLink = getArticle().valueFromMeta("link", true);
            link = metaLink instanceof String ? (String) metaLink : null;
        }
        return link == null ? getArticle().getLink() : link;
    }

    public final ReactionState getReactionState() {
        return reactionState.getValue();
    }

    /** The id of the article's source, as the reporter's source settings key it. */
    public final String getSourceId() {
        return String.valueOf(getArticle().getSourceId());
    }

    public final Source getArticleSource() {
        return articleDetail.getSource();
    }

    public final List<String> getTags() {
        return articleDetail.getTags();
    }

    public String getTitleCache() {
        return titleCache;
    }

    public final MutableLiveData<Boolean> getLikedState() {
        return likedLiveData.getValue();
    }

    public final MutableLiveData<Integer> getCommentCountState() {
        return commentCountLiveData.getValue();
    }

    public final MutableLiveData<Integer> getLikeCountState() {
        return likeCountLiveData.getValue();
    }

    /** Whether the user likes the article (the cell bindings' name for {@link #getLikedState}). */
    public final LiveData<Boolean> getLiked() {
        return getLikedState();
    }

    /** The article's like count (the cell bindings' name for {@link #getLikeCountState}). */
    public final LiveData<Integer> getLikeCount() {
        return getLikeCountState();
    }

    /**
     * A work UUID hides the share, bookmark, comment and like actions in isActionVisible.
     */
    public final boolean hasWorkUuid() {
        return getArticle().getWorkUUID() != null;
    }

    @Override
    public String getKey() {
        // The title also serves as this context's key and is copied into titleCache during
        // construction.
        return getArticle().getTitle();
    }
}
