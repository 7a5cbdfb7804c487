/*
 * Turns a downloadable file item into a single rendered anchor. The href asks the cached-file
 * scheme to fetch the source link, and carries the article title and, when present, the filename.
 * The anchor's class names an icon chosen from the item's mimeType attribute. The visible text
 * comes from the label or filename attribute, resolved through the article context's history.
 */
package app.article.element;

import android.net.Uri;

import app.agenda.ArticleContext;
import app.html.element.HtmlElement;
import app.html.element.HtmlTag;
import app.json.JsonMapsKt;

import java.util.Map;

import kotlin.Pair;

public final class FileDownload extends MediaItem {
  public final String link;
  public FileDownload(String link, Map<String, ? extends Object> data, MediaType type) {
    super(data, type);
    this.link = link;
  }
  /**
   * Builds a download anchor whose href goes through the cached-file scheme. The source URL, title
   * and filename are URI-encoded.
   */
  @Override public String getCaption(ArticleContext articleContext) {
    // Encoding keeps characters such as & or ? in the source URL from splitting the query string
    // of the scheme link.
    String encode = Uri.encode(this.link);
    String title = articleContext.getArticle().getTitle();
    String filename = JsonMapsKt.lookup(this.attributes, "filename", false, 2).cast(String.class, true);
    String fileType = "pdf";
    StringBuilder builder = new StringBuilder();
    builder.append("o4c-cached-file");
    builder.append("://?url=");
    builder.append(encode);
    builder.append("&extension=");
    // The extension parameter is the literal pdf, so it does not follow the icon type picked
    // below; a title such as Q&A is encoded to Q%26A.
    String link = builder.append("pdf").append("&title=").append(Uri.encode(title)).toString();
    // The filename parameter is appended last and only when the attribute is present.
    if (filename != null) {
      link = (link + "&filename=") + Uri.encode(filename);
    }
    String mimeType = JsonMapsKt.lookup(this.attributes, "mimeType", false, 2).cast(String.class, true);
    // The file type picks the icon class of the download link; unknown types stay "pdf".
    if (mimeType != null) {
      // Each case matches on the string hash and then confirms with equals, so a different string
      // that shares a hash leaves fileType unchanged. Word types map to doc, PowerPoint
      // presentations and slideshows to powerpoint, and Excel types to excel.
      switch (mimeType.hashCode()) {
        default:
          break;
        case -1248334925: {
          mimeType.equals("application/pdf");
          break;
        }
        case -1050893613: {
          if (mimeType.equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document")) {
            fileType = "doc";
          }
          break;
        }
        case -1071817359: {
          if (mimeType.equals("application/vnd.ms-powerpoint")) {
            fileType = "powerpoint";
          }
          break;
        }
        case -366307023: {
          if (mimeType.equals("application/vnd.ms-excel")) {
            fileType = "excel";
          }
          break;
        }
        case 904647503: {
          if (mimeType.equals("application/msword")) {
            fileType = "doc";
          }
          break;
        }
        case 1577426419: {
          if (mimeType.equals("application/vnd.openxmlformats-officedocument.presentationml.slideshow")) {
            fileType = "powerpoint";
          }
          break;
        }
        case 1993842850: {
          if (mimeType.equals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")) {
            fileType = "excel";
          }
          break;
        }
        case -1073633483: {
          if (mimeType.equals("application/vnd.openxmlformats-officedocument.presentationml.presentation")) {
            fileType = "powerpoint";
          }
          break;
        }
      }
    }
    HtmlTag tag = HtmlTag.ANCHOR;
    // With a Word mimeType the class becomes media file doc.
    Map anchorAttributes = kotlin.collections.MapsKt.mapOf(new Pair<>("class", ("media file " + fileType)), new Pair<>("href", link));
    String label = JsonMapsKt.lookup(this.attributes, "label", false, 2).cast(String.class, true);
    // Label falls back to filename; when both are missing the fixed text Click to download is used
    // without resolving.
    if (label == null) {
      label = JsonMapsKt.lookup(this.attributes, "filename", false, 2).cast(String.class, true);
    }
    String text = label != null ? articleContext.getHistory().resolve(label) : "Click to download";
    HtmlElement anchor = new HtmlElement(tag, anchorAttributes, text);
    return anchor.render();
  }
}
