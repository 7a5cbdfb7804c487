/*
 * Turns an inflated view and the layout resource id it came from into the matching generated data
 * binding object, for 130 layouts. A static SparseIntArray first maps each R.layout id to a
 * constant index from 1 to 130 that switch statements can use as case labels. The single-view
 * getDataBinder matches indices 1 to 100 inline and passes 101 to 130 to getTableBinder. In both,
 * the view's tag must equal one exact "layout/<name>_0" string, or an IllegalArgumentException is
 * thrown. An unknown id yields null, and a known id with an untagged view throws RuntimeException.
 */
package com.renmetix.androidcore;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.agenda.databinding.ActivityCoreBinding;
import app.agenda.databinding.CellBirthdayProfileBinding;
import app.agenda.databinding.CellConversationGroupItemBinding;
import app.agenda.databinding.ItemCardBinding;
import app.agenda.databinding.FragmentAddGroupConversationParticipantsBinding;
import app.agenda.databinding.FragmentEditPostBinding;
import app.agenda.databinding.FragmentPluginBinding;
import app.agenda.databinding.MessengerEmptyViewBinding;
import app.agenda.databinding.TableBirthdatePickerItemBinding;
import app.agenda.databinding.TableProfileFullPictureItemBinding;
import app.agenda.databinding.AgendaEmptyViewBinding;
import app.agenda.databinding.CellBookmarkBinding;
import app.agenda.databinding.CellConversationGroupMessageInBinding;
import app.agenda.databinding.CellNikosBoxSocialRowBinding;
import app.agenda.databinding.FragmentAgendaItemsListBinding2;
import app.agenda.databinding.FragmentEditUserProfileBinding;
import app.agenda.databinding.FragmentProfileDetailBinding2;
import app.agenda.databinding.NotificationCellItemBinding;
import app.agenda.databinding.TableCheckBoxItemBinding;
import app.agenda.databinding.TableProfilePictureItemBinding;
import app.agenda.databinding.BarConversationBinding;
import app.agenda.databinding.CellBricksItemNormalBinding;
import app.agenda.databinding.CellConversationGroupMessageOutBinding;
import app.agenda.databinding.CellPluginInsertBinding;
import app.agenda.databinding.FragmentAppDebugBinding2;
import app.agenda.databinding.FragmentIndexBinding2;
import app.agenda.databinding.FragmentSearchBinding2;
import app.agenda.databinding.NotificationGroupRootViewBinding;
import app.agenda.databinding.TableDropdownItemBinding;
import app.agenda.databinding.TableProgressbarItemBinding;
import app.agenda.databinding.BarWelcomeButtonBinding;
import app.agenda.databinding.CellBricksItemTopBinding;
import app.agenda.databinding.CellConversationItemBinding;
import app.agenda.databinding.CellPollInsertBinding;
import app.agenda.databinding.FragmentAppDisabledBinding;
import app.agenda.databinding.FragmentLoginBinding;
import app.agenda.databinding.FragmentSettingsBinding;
import app.agenda.databinding.NotificationsEmptyViewBinding;
import app.agenda.databinding.TableEditKeyMultilineValueItemBinding;
import app.agenda.databinding.TableRatingItemBinding;
import app.agenda.databinding.BookmarksEmptyViewBinding;
import app.agenda.databinding.CellCarouselItemNormalBinding;
import app.agenda.databinding.CellConversationMessageInBinding;
import app.agenda.databinding.CellProfileBinding;
import app.agenda.databinding.FragmentArticleDetailBinding;
import app.agenda.databinding.FragmentMagazineBinding;
import app.agenda.databinding.FragmentTicketBinding;
import app.agenda.databinding.ObvaVexEmptyViewBinding;
import app.agenda.databinding.TableEditKeyValueItemBinding;
import app.agenda.databinding.TableSectionBinding;
import app.agenda.databinding.CellAdInsertBinding;
import app.agenda.databinding.CellCarouselItemTitleBoxBinding;
import app.agenda.databinding.CellConversationMessageOutBinding;
import app.agenda.databinding.CellProfilePlaceholderBinding;
import app.agenda.databinding.FragmentArticleLikesBinding;
import app.agenda.databinding.FragmentMasterDetailBinding2;
import app.agenda.databinding.FragmentUserProfileBinding;
import app.agenda.databinding.PluginEmptyViewBinding;
import app.agenda.databinding.TableGroupImagePickerBinding;
import app.agenda.databinding.TableSwitchItemBinding;
import app.agenda.databinding.CellAgendaHeaderBinding;
import app.agenda.databinding.ChannelCardBinding;
import app.agenda.databinding.CellConversationSystemMessageBinding;
import app.agenda.databinding.CellSurveyInsertBinding;
import app.agenda.databinding.FragmentBasicTableBinding2;
import app.agenda.databinding.FragmentMediaviewerBinding2;
import app.agenda.databinding.FragmentWizardBinding;
import app.agenda.databinding.ProfileActionButtonBinding;
import app.agenda.databinding.TableGroupParticipantsGridItemBinding;
import app.agenda.databinding.TableTextItemBinding;
import app.agenda.databinding.AgendaItemBinding;
import app.agenda.databinding.CellChannelIconThumbBinding;
import app.agenda.databinding.CellEventHeaderInsertBinding;
import app.agenda.databinding.CellTextInsertBinding;
import app.agenda.databinding.FragmentBirthdaysBinding2;
import app.agenda.databinding.FragmentMessengerBinding2;
import app.agenda.databinding.GreetingNavBarBinding;
import app.agenda.databinding.RowButtonTableItemBinding;
import app.agenda.databinding.TableImageItemBinding;
import app.agenda.databinding.TableUserProfileMenuItemBinding;
import app.agenda.databinding.ArticleItemBinding;
import app.agenda.databinding.ArticleSummaryBinding;
import app.agenda.databinding.ChannelCardBinding2;
import app.agenda.databinding.FragmentBookmarksBinding2;
import app.agenda.databinding.FragmentNewGroupConversationParticipantsBinding;
import app.agenda.databinding.IconButtonBinding;
import app.agenda.databinding.RowProfileContactInfoItemBinding;
import app.agenda.databinding.TableKeyValueItemBinding;
import app.agenda.databinding.WizardArticleStepBinding;
import app.agenda.databinding.ChannelRowBinding;
import app.agenda.databinding.CellArticlesBarInsertBinding;
import app.agenda.databinding.CellChannelTitleThumbBinding;
import app.agenda.databinding.CellFlexReporterpostBinding;
import app.agenda.databinding.ConsentItemBinding;
import app.agenda.databinding.FragmentCommentsBinding2;
import app.agenda.databinding.FragmentNewGroupConversationPropertiesBinding;
import app.agenda.databinding.IndexEmptyViewBinding;
import app.agenda.databinding.SearchEmptyViewBinding;
import app.agenda.databinding.TableLanguageCheckBoxItemBinding;
import app.agenda.databinding.WizardPreferenceOptionsStepBinding;
import app.agenda.databinding.CellArticlesBricksInsertBinding;
import app.agenda.databinding.CellChannelsGridInsertBinding;
import app.agenda.databinding.CellFlexSocialpostBinding;
import app.agenda.databinding.ContentEmptyViewBinding;
import app.agenda.databinding.FragmentContentBinding;
import app.agenda.databinding.FragmentNewPersonalConversationBinding;
import app.agenda.databinding.MagazineEmptyViewBinding;
import app.agenda.databinding.TableArticleImageItemBinding;
import app.agenda.databinding.TableMenuItemBinding;
import app.agenda.databinding.WizardProfilePickerStepBinding;
import app.agenda.databinding.CellCommentBinding;
import app.agenda.databinding.CellImageInsertBinding;
import app.agenda.databinding.ContextBadgeBinding;
import app.agenda.databinding.FragmentConversationBinding;
import app.agenda.databinding.FragmentNotificationCenterBinding;
import app.agenda.databinding.MediaImagePageBinding;
import app.agenda.databinding.TableArticleMediaItemBinding;
import app.agenda.databinding.TableNotificationGroupItemBinding;
import app.agenda.databinding.WizardTableProfilePictureItemBinding;
import app.agenda.databinding.CellArticlesCarouselInsertBinding;
import app.agenda.databinding.CellCompactArticleBinding;
import app.agenda.databinding.CellNikosBoxArticleRowBinding;
import app.agenda.databinding.DefaultCollapsingNavbarBinding;
import app.agenda.databinding.FragmentEditGroupConversationPropertiesBinding;
import app.agenda.databinding.FragmentObvaVexBinding;
import app.agenda.databinding.MessageDateHeaderBinding;
import app.agenda.databinding.TableBinding;
import app.agenda.databinding.TableProfileDetailActionItemBinding;
import app.agenda.databinding.WizardWelcomeStepBinding;
import app.agenda.databinding.CellBasicProfileBinding;

import androidx.databinding.DataBindingComponent;

/**
 * Subclass of the androidx DataBinderMapper, which the data binding runtime asks for a binding
 * given a root view and its layout id. Instances hold no fields of their own: each method reads
 * only its arguments and the static layoutIdMap, so every instance behaves the same and calls do
 * not affect one another.
 */
public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

  /**
   * Indices begin at 1 because layoutIdMap.get answers 0 for a missing key, so 0 has to stay free
   * for an unknown layout. The constants run from 1 to 130 without gaps, ordered by layout
   * resource name. Each appears as a case label in exactly one of the two constant switches: 1 to
   * 100 in getDataBinder, and 101 to 130 in getTableBinder.
   */
  private static final int LAYOUT_ACTIVITYCORE = 1;

  /**
   * A constant's numeric value matters in only two places: the put that stores it and the case
   * that tests it. Both refer to it by name, so renumbering stays consistent as long as the split
   * at 100 and the block arithmetic before getTableBinder still send each index to the switch that
   * holds its case.
   */
  private static final int LAYOUT_AGENDAEMPTYVIEW = 2;

  private static final int LAYOUT_BARCONVERSATION = 3;

  private static final int LAYOUT_BARWELCOMEBUTTON = 4;

  private static final int LAYOUT_BOOKMARKSEMPTYVIEW = 5;

  private static final int LAYOUT_CELLADINSERT = 6;

  private static final int LAYOUT_CELLAGENDAHEADER = 7;

  private static final int LAYOUT_CELLAGENDAITEM = 8;

  private static final int LAYOUT_CELLARTICLETHUMB = 9;

  private static final int LAYOUT_CELLARTICLESBARINSERT = 10;

  private static final int LAYOUT_CELLARTICLESBRICKSINSERT = 11;

  private static final int LAYOUT_CELLARTICLESCAROUSELINSERT = 12;

  private static final int LAYOUT_CELLBASICPROFILE = 13;

  private static final int LAYOUT_CELLBIRTHDAYPROFILE = 14;

  private static final int LAYOUT_CELLBOOKMARK = 15;

  private static final int LAYOUT_CELLBRICKSITEMNORMAL = 16;

  private static final int LAYOUT_CELLBRICKSITEMTOP = 17;

  private static final int LAYOUT_CELLCAROUSELITEMNORMAL = 18;

  private static final int LAYOUT_CELLCAROUSELITEMTITLEBOX = 19;

  private static final int LAYOUT_CELLCHANNELEVENTTHUMB = 20;

  private static final int LAYOUT_CELLCHANNELICONTHUMB = 21;

  private static final int LAYOUT_CELLCHANNELTHUMB = 22;

  private static final int LAYOUT_CELLCHANNELTITLETHUMB = 23;

  private static final int LAYOUT_CELLCHANNELSGRIDINSERT = 24;

  private static final int LAYOUT_CELLCOMMENT = 25;

  private static final int LAYOUT_CELLCOMPACTARTICLE = 26;

  private static final int LAYOUT_CELLCONVERSATIONGROUPITEM = 27;

  private static final int LAYOUT_CELLCONVERSATIONGROUPMESSAGEIN = 28;

  private static final int LAYOUT_CELLCONVERSATIONGROUPMESSAGEOUT = 29;

  private static final int LAYOUT_CELLCONVERSATIONITEM = 30;

  private static final int LAYOUT_CELLCONVERSATIONMESSAGEIN = 31;

  private static final int LAYOUT_CELLCONVERSATIONMESSAGEOUT = 32;

  private static final int LAYOUT_CELLCONVERSATIONSYSTEMMESSAGE = 33;

  private static final int LAYOUT_CELLEVENTHEADERINSERT = 34;

  private static final int LAYOUT_CELLFLEXARTICLE = 35;

  private static final int LAYOUT_CELLFLEXREPORTERPOST = 36;

  private static final int LAYOUT_CELLFLEXSOCIALPOST = 37;

  private static final int LAYOUT_CELLIMAGEINSERT = 38;

  private static final int LAYOUT_CELLNIKOSBOX = 39;

  private static final int LAYOUT_CELLNIKOSBOXARTICLEROW = 40;

  private static final int LAYOUT_CELLNIKOSBOXSOCIALROW = 41;

  private static final int LAYOUT_CELLPLUGININSERT = 42;

  private static final int LAYOUT_CELLPOLLINSERT = 43;

  private static final int LAYOUT_CELLPROFILE = 44;

  private static final int LAYOUT_CELLPROFILEPLACEHOLDER = 45;

  private static final int LAYOUT_CELLSURVEYINSERT = 46;

  private static final int LAYOUT_CELLTEXTINSERT = 47;

  private static final int LAYOUT_COMMENTSEMPTYVIEW = 48;

  private static final int LAYOUT_CONSENTITEM = 49;

  private static final int LAYOUT_CONTENTEMPTYVIEW = 50;

  private static final int LAYOUT_CONTEXTBADGE = 51;

  private static final int LAYOUT_DEFAULTCOLLAPSINGNAVBAR = 52;

  private static final int LAYOUT_FRAGMENTADDGROUPCONVERSATIONPARTICIPANTS = 53;

  private static final int LAYOUT_FRAGMENTAGENDAITEMSLIST = 54;

  private static final int LAYOUT_FRAGMENTAPPDEBUG = 55;

  private static final int LAYOUT_FRAGMENTAPPDISABLED = 56;

  private static final int LAYOUT_FRAGMENTARTICLEDETAIL = 57;

  private static final int LAYOUT_FRAGMENTARTICLELIKES = 58;

  private static final int LAYOUT_FRAGMENTBASICTABLE = 59;

  private static final int LAYOUT_FRAGMENTBIRTHDAYS = 60;

  private static final int LAYOUT_FRAGMENTBOOKMARKS = 61;

  private static final int LAYOUT_FRAGMENTCOMMENTS = 62;

  private static final int LAYOUT_FRAGMENTCONTENT = 63;

  private static final int LAYOUT_FRAGMENTCONVERSATION = 64;

  private static final int LAYOUT_FRAGMENTEDITGROUPCONVERSATIONPROPERTIES = 65;

  private static final int LAYOUT_FRAGMENTEDITPOST = 66;

  private static final int LAYOUT_FRAGMENTEDITUSERPROFILE = 67;

  private static final int LAYOUT_FRAGMENTINDEX = 68;

  private static final int LAYOUT_FRAGMENTLOGIN = 69;

  private static final int LAYOUT_FRAGMENTMAGAZINE = 70;

  private static final int LAYOUT_FRAGMENTMASTERDETAIL = 71;

  private static final int LAYOUT_FRAGMENTMEDIAVIEWER = 72;

  private static final int LAYOUT_FRAGMENTMESSENGER = 73;

  private static final int LAYOUT_FRAGMENTNEWGROUPCONVERSATIONPARTICIPANTS = 74;

  private static final int LAYOUT_FRAGMENTNEWGROUPCONVERSATIONPROPERTIES = 75;

  private static final int LAYOUT_FRAGMENTNEWPERSONALCONVERSATION = 76;

  private static final int LAYOUT_FRAGMENTNOTIFICATIONCENTER = 77;

  /**
   * Stored against R.layout.fragment_people_finder; its case expects the tag
   * layout/fragment_people_finder_0 and returns a FragmentObvaVexBinding.
   */
  private static final int LAYOUT_FRAGMENTPEOPLEFINDER = 78;

  private static final int LAYOUT_FRAGMENTPLUGIN = 79;

  private static final int LAYOUT_FRAGMENTPROFILEDETAIL = 80;

  private static final int LAYOUT_FRAGMENTSEARCH = 81;

  private static final int LAYOUT_FRAGMENTSETTINGS = 82;

  private static final int LAYOUT_FRAGMENTTICKET = 83;

  private static final int LAYOUT_FRAGMENTUSERPROFILE = 84;

  private static final int LAYOUT_FRAGMENTWIZARD = 85;

  private static final int LAYOUT_GREETINGNAVBAR = 86;

  private static final int LAYOUT_ICONBUTTON = 87;

  private static final int LAYOUT_INDEXEMPTYVIEW = 88;

  private static final int LAYOUT_MAGAZINEEMPTYVIEW = 89;

  private static final int LAYOUT_MEDIAIMAGEPAGE = 90;

  private static final int LAYOUT_MESSAGEDATEHEADER = 91;

  private static final int LAYOUT_MESSENGEREMPTYVIEW = 92;

  private static final int LAYOUT_NOTIFICATIONCELLITEM = 93;

  private static final int LAYOUT_NOTIFICATIONGROUPROOTVIEW = 94;

  private static final int LAYOUT_NOTIFICATIONSEMPTYVIEW = 95;

  /**
   * Stored against R.layout.obvavex_empty_view, so it is that resource id that looks up this
   * index. The case for it expects the tag layout/obvavex_empty_view_0 and returns an
   * ObvaVexEmptyViewBinding.
   */
  private static final int LAYOUT_PEOPLEFINDEREMPTYVIEW = 96;

  private static final int LAYOUT_PLUGINEMPTYVIEW = 97;

  private static final int LAYOUT_PROFILEACTIONBUTTON = 98;

  private static final int LAYOUT_ROWBUTTONTABLEITEM = 99;

  /**
   * Highest index with a case in the inline switch of the single-view getDataBinder. Every index
   * from 1 up to this one returns or throws there and never reaches the second block.
   */
  private static final int LAYOUT_ROWPROFILECONTACTINFOITEM = 100;

  /**
   * Lowest index bound by getTableBinder: (101 - 1) / 50 = 2, the block value that the second
   * switch in getDataBinder sends on.
   */
  private static final int LAYOUT_SEARCHEMPTYVIEW = 101;

  private static final int LAYOUT_TABLE = 102;

  private static final int LAYOUT_TABLEARTICLEIMAGEITEM = 103;

  private static final int LAYOUT_TABLEARTICLEMEDIAITEM = 104;

  private static final int LAYOUT_TABLEBIRTHDATEPICKERITEM = 105;

  private static final int LAYOUT_TABLECHECKBOXITEM = 106;

  private static final int LAYOUT_TABLEDROPDOWNITEM = 107;

  private static final int LAYOUT_TABLEEDITKEYMULTILINEVALUEITEM = 108;

  private static final int LAYOUT_TABLEEDITKEYVALUEITEM = 109;

  private static final int LAYOUT_TABLEGROUPIMAGEPICKER = 110;

  private static final int LAYOUT_TABLEGROUPPARTICIPANTSGRIDITEM = 111;

  private static final int LAYOUT_TABLEIMAGEITEM = 112;

  private static final int LAYOUT_TABLEKEYVALUEITEM = 113;

  private static final int LAYOUT_TABLELANGUAGECHECKBOXITEM = 114;

  private static final int LAYOUT_TABLEMENUITEM = 115;

  private static final int LAYOUT_TABLENOTIFICATIONGROUPITEM = 116;

  private static final int LAYOUT_TABLEPROFILEDETAILACTIONITEM = 117;

  private static final int LAYOUT_TABLEPROFILEFULLPICTUREITEM = 118;

  private static final int LAYOUT_TABLEPROFILEPICTUREITEM = 119;

  private static final int LAYOUT_TABLEPROGRESSBARITEM = 120;

  private static final int LAYOUT_TABLERATINGITEM = 121;

  private static final int LAYOUT_TABLESECTION = 122;

  private static final int LAYOUT_TABLESWITCHITEM = 123;

  private static final int LAYOUT_TABLETEXTITEM = 124;

  private static final int LAYOUT_TABLEUSERPROFILEMENUITEM = 125;

  private static final int LAYOUT_WIZARDARTICLESTEP = 126;

  private static final int LAYOUT_WIZARDPREFERENCEOPTIONSSTEP = 127;

  private static final int LAYOUT_WIZARDPROFILEPICKERSTEP = 128;

  private static final int LAYOUT_WIZARDTABLEPROFILEPICTUREITEM = 129;

  /**
   * Highest index. A further index up to 150 would still give block 2 and reach getTableBinder,
   * but 151 gives (151 - 1) / 50 = 3. The second switch has no case for 3, so such a layout would
   * come back as null unless that switch gains a case.
   */
  private static final int LAYOUT_WIZARDWELCOMESTEP = 130;

  /**
   * The capacity of 130 equals the number of puts in the static block, so filling the map needs no
   * regrowth. Keys are R.layout ids from com.renmetix.uprevent.R. A layout id that is not among
   * these keys reads back as 0 and is treated as unknown.
   */
  public static final android.util.SparseIntArray layoutIdMap = new android.util.SparseIntArray(130);

  static {
    // Runs once during class initialization, before any method of this class can read the map.
    // SparseIntArray keeps its keys sorted and looks them up by binary search, so the order of
    // these puts does not affect results. A second put for a key already present would replace its
    // index instead of adding an entry.
    layoutIdMap.put(com.renmetix.uprevent.R.layout.activity_core, LAYOUT_ACTIVITYCORE);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.agenda_empty_view, LAYOUT_AGENDAEMPTYVIEW);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.bar_conversation, LAYOUT_BARCONVERSATION);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.bar_welcome_button, LAYOUT_BARWELCOMEBUTTON);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.bookmarks_empty_view, LAYOUT_BOOKMARKSEMPTYVIEW);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.cell_ad_insert, LAYOUT_CELLADINSERT);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.cell_agenda_header, LAYOUT_CELLAGENDAHEADER);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.cell_agenda_item, LAYOUT_CELLAGENDAITEM);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.cell_article_thumb, LAYOUT_CELLARTICLETHUMB);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.cell_articles_bar_insert, LAYOUT_CELLARTICLESBARINSERT);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.cell_articles_bricks_insert, LAYOUT_CELLARTICLESBRICKSINSERT);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.cell_articles_carousel_insert, LAYOUT_CELLARTICLESCAROUSELINSERT);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.cell_basic_profile, LAYOUT_CELLBASICPROFILE);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.cell_birthday_profile, LAYOUT_CELLBIRTHDAYPROFILE);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.cell_bookmark, LAYOUT_CELLBOOKMARK);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.cell_bricks_item_normal, LAYOUT_CELLBRICKSITEMNORMAL);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.cell_bricks_item_top, LAYOUT_CELLBRICKSITEMTOP);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.cell_carousel_item_normal, LAYOUT_CELLCAROUSELITEMNORMAL);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.cell_carousel_item_title_box, LAYOUT_CELLCAROUSELITEMTITLEBOX);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.cell_channel_event_thumb, LAYOUT_CELLCHANNELEVENTTHUMB);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.cell_channel_icon_thumb, LAYOUT_CELLCHANNELICONTHUMB);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.cell_channel_thumb, LAYOUT_CELLCHANNELTHUMB);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.cell_channel_title_thumb, LAYOUT_CELLCHANNELTITLETHUMB);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.cell_channels_grid_insert, LAYOUT_CELLCHANNELSGRIDINSERT);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.cell_comment, LAYOUT_CELLCOMMENT);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.cell_compact_article, LAYOUT_CELLCOMPACTARTICLE);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.cell_conversation_group_item, LAYOUT_CELLCONVERSATIONGROUPITEM);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.cell_conversation_group_message_in, LAYOUT_CELLCONVERSATIONGROUPMESSAGEIN);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.cell_conversation_group_message_out, LAYOUT_CELLCONVERSATIONGROUPMESSAGEOUT);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.cell_conversation_item, LAYOUT_CELLCONVERSATIONITEM);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.cell_conversation_message_in, LAYOUT_CELLCONVERSATIONMESSAGEIN);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.cell_conversation_message_out, LAYOUT_CELLCONVERSATIONMESSAGEOUT);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.cell_conversation_system_message, LAYOUT_CELLCONVERSATIONSYSTEMMESSAGE);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.cell_event_header_insert, LAYOUT_CELLEVENTHEADERINSERT);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.cell_flex_article, LAYOUT_CELLFLEXARTICLE);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.cell_flex_reporterpost, LAYOUT_CELLFLEXREPORTERPOST);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.cell_flex_socialpost, LAYOUT_CELLFLEXSOCIALPOST);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.cell_image_insert, LAYOUT_CELLIMAGEINSERT);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.cell_nikos_box, LAYOUT_CELLNIKOSBOX);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.cell_nikos_box_article_row, LAYOUT_CELLNIKOSBOXARTICLEROW);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.cell_nikos_box_social_row, LAYOUT_CELLNIKOSBOXSOCIALROW);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.cell_plugin_insert, LAYOUT_CELLPLUGININSERT);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.cell_poll_insert, LAYOUT_CELLPOLLINSERT);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.cell_profile, LAYOUT_CELLPROFILE);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.cell_profile_placeholder, LAYOUT_CELLPROFILEPLACEHOLDER);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.cell_survey_insert, LAYOUT_CELLSURVEYINSERT);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.cell_text_insert, LAYOUT_CELLTEXTINSERT);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.comments_empty_view, LAYOUT_COMMENTSEMPTYVIEW);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.consent_item, LAYOUT_CONSENTITEM);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.content_empty_view, LAYOUT_CONTENTEMPTYVIEW);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.context_badge, LAYOUT_CONTEXTBADGE);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.default_collapsing_navbar, LAYOUT_DEFAULTCOLLAPSINGNAVBAR);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.fragment_add_group_conversation_participants, LAYOUT_FRAGMENTADDGROUPCONVERSATIONPARTICIPANTS);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.fragment_agenda_items_list, LAYOUT_FRAGMENTAGENDAITEMSLIST);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.fragment_app_debug, LAYOUT_FRAGMENTAPPDEBUG);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.fragment_app_disabled, LAYOUT_FRAGMENTAPPDISABLED);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.fragment_article_detail, LAYOUT_FRAGMENTARTICLEDETAIL);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.fragment_article_likes, LAYOUT_FRAGMENTARTICLELIKES);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.fragment_basic_table, LAYOUT_FRAGMENTBASICTABLE);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.fragment_birthdays, LAYOUT_FRAGMENTBIRTHDAYS);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.fragment_bookmarks, LAYOUT_FRAGMENTBOOKMARKS);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.fragment_comments, LAYOUT_FRAGMENTCOMMENTS);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.fragment_content, LAYOUT_FRAGMENTCONTENT);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.fragment_conversation, LAYOUT_FRAGMENTCONVERSATION);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.fragment_edit_group_conversation_properties, LAYOUT_FRAGMENTEDITGROUPCONVERSATIONPROPERTIES);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.fragment_edit_post, LAYOUT_FRAGMENTEDITPOST);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.fragment_edit_user_profile, LAYOUT_FRAGMENTEDITUSERPROFILE);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.fragment_index, LAYOUT_FRAGMENTINDEX);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.fragment_magazine, LAYOUT_FRAGMENTMAGAZINE);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.fragment_master_detail, LAYOUT_FRAGMENTMASTERDETAIL);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.fragment_mediaviewer, LAYOUT_FRAGMENTMEDIAVIEWER);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.fragment_messenger, LAYOUT_FRAGMENTMESSENGER);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.fragment_new_group_conversation_participants, LAYOUT_FRAGMENTNEWGROUPCONVERSATIONPARTICIPANTS);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.fragment_new_group_conversation_properties, LAYOUT_FRAGMENTNEWGROUPCONVERSATIONPROPERTIES);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.fragment_new_personal_conversation, LAYOUT_FRAGMENTNEWPERSONALCONVERSATION);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.fragment_notification_center, LAYOUT_FRAGMENTNOTIFICATIONCENTER);
    // fragment_people_finder receives LAYOUT_FRAGMENTPEOPLEFINDER, 78, which the inline switch
    // handles.
    layoutIdMap.put(com.renmetix.uprevent.R.layout.fragment_people_finder, LAYOUT_FRAGMENTPEOPLEFINDER);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.fragment_plugin, LAYOUT_FRAGMENTPLUGIN);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.fragment_profile_detail, LAYOUT_FRAGMENTPROFILEDETAIL);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.fragment_ticket, LAYOUT_FRAGMENTTICKET);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.fragment_user_profile, LAYOUT_FRAGMENTUSERPROFILE);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.fragment_wizard, LAYOUT_FRAGMENTWIZARD);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.greeting_nav_bar, LAYOUT_GREETINGNAVBAR);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.icon_button, LAYOUT_ICONBUTTON);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.index_empty_view, LAYOUT_INDEXEMPTYVIEW);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.magazine_empty_view, LAYOUT_MAGAZINEEMPTYVIEW);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.media_image_page, LAYOUT_MEDIAIMAGEPAGE);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.message_date_header, LAYOUT_MESSAGEDATEHEADER);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.messenger_empty_view, LAYOUT_MESSENGEREMPTYVIEW);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.notification_cell_item, LAYOUT_NOTIFICATIONCELLITEM);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.notification_group_root_view, LAYOUT_NOTIFICATIONGROUPROOTVIEW);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.notifications_empty_view, LAYOUT_NOTIFICATIONSEMPTYVIEW);
    // The obvavex_empty_view resource receives LAYOUT_PEOPLEFINDEREMPTYVIEW, so looking up
    // R.layout.obvavex_empty_view yields 96.
    layoutIdMap.put(com.renmetix.uprevent.R.layout.obvavex_empty_view, LAYOUT_PEOPLEFINDEREMPTYVIEW);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.plugin_empty_view, LAYOUT_PLUGINEMPTYVIEW);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.profile_action_button, LAYOUT_PROFILEACTIONBUTTON);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.row_button_table_item, LAYOUT_ROWBUTTONTABLEITEM);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.row_profile_contact_info_item, LAYOUT_ROWPROFILECONTACTINFOITEM);
    // search_empty_view receives 101, the first index that the single-view getDataBinder hands to
    // getTableBinder rather than matching inline.
    layoutIdMap.put(com.renmetix.uprevent.R.layout.search_empty_view, LAYOUT_SEARCHEMPTYVIEW);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.table, LAYOUT_TABLE);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.table_article_image_item, LAYOUT_TABLEARTICLEIMAGEITEM);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.table_article_media_item, LAYOUT_TABLEARTICLEMEDIAITEM);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.table_birthdate_picker_item, LAYOUT_TABLEBIRTHDATEPICKERITEM);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.table_check_box_item, LAYOUT_TABLECHECKBOXITEM);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.table_dropdown_item, LAYOUT_TABLEDROPDOWNITEM);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.table_edit_key_multiline_value_item, LAYOUT_TABLEEDITKEYMULTILINEVALUEITEM);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.table_edit_key_value_item, LAYOUT_TABLEEDITKEYVALUEITEM);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.table_group_image_picker, LAYOUT_TABLEGROUPIMAGEPICKER);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.table_group_participants_grid_item, LAYOUT_TABLEGROUPPARTICIPANTSGRIDITEM);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.table_image_item, LAYOUT_TABLEIMAGEITEM);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.table_key_value_item, LAYOUT_TABLEKEYVALUEITEM);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.table_language_check_box_item, LAYOUT_TABLELANGUAGECHECKBOXITEM);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.table_menu_item, LAYOUT_TABLEMENUITEM);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.table_notification_group_item, LAYOUT_TABLENOTIFICATIONGROUPITEM);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.table_profile_detail_action_item, LAYOUT_TABLEPROFILEDETAILACTIONITEM);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.table_profile_full_picture_item, LAYOUT_TABLEPROFILEFULLPICTUREITEM);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.table_profile_picture_item, LAYOUT_TABLEPROFILEPICTUREITEM);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.table_progressbar_item, LAYOUT_TABLEPROGRESSBARITEM);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.table_rating_item, LAYOUT_TABLERATINGITEM);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.table_section, LAYOUT_TABLESECTION);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.table_switch_item, LAYOUT_TABLESWITCHITEM);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.table_text_item, LAYOUT_TABLETEXTITEM);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.table_user_profile_menu_item, LAYOUT_TABLEUSERPROFILEMENUITEM);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.wizard_article_step, LAYOUT_WIZARDARTICLESTEP);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.wizard_preference_options_step, LAYOUT_WIZARDPREFERENCEOPTIONSSTEP);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.wizard_profile_picker_step, LAYOUT_WIZARDPROFILEPICKERSTEP);
    layoutIdMap.put(com.renmetix.uprevent.R.layout.wizard_table_profile_picture_item, LAYOUT_WIZARDTABLEPROFILEPICTUREITEM);
    // wizard_welcome_step receives the top index, 130, which is the final case of getTableBinder.
    layoutIdMap.put(com.renmetix.uprevent.R.layout.wizard_welcome_step, LAYOUT_WIZARDWELCOMESTEP);
  }

  /**
   * Builds the binding for a single root view. Example: R.layout.bar_conversation looks up to 3,
   * and with the tag "layout/bar_conversation_0" the inline switch returns a new
   * BarConversationBinding. R.layout.table looks up to 102, which has no inline case, so the
   * second block computes (102 - 1) / 50 = 2. getTableBinder then checks for "layout/table_0" and
   * returns a TableBinding. Each successful call constructs a new binding object; nothing is
   * cached between calls.
   */
  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component,
      android.view.View view,
      int layoutId) {
    // Resource ids serve only as lookup keys; everything after this line works on the small index,
    // so the switches never see an R.layout value.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // For 0, both blocks are skipped and the method returns null without reading the view's tag.
    // An unknown layout id therefore gives null even when the view has no tag.
    if(localizedLayoutId > 0) {
      // Read before a case is chosen, because the tag is what shows that the view really came from
      // the layout named by layoutId.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag fails here for every known index, with an unchecked RuntimeException,
        // before any case can report an IllegalArgumentException naming the layout.
        throw new RuntimeException("view must have a tag");
      }
      // Holds the cases for indices 1 to 100. Every case block ends in return or throw, so none
      // falls through into the next. An index from 101 to 130 matches no case and leaves this
      // block with nothing returned.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCORE: {
          // The literal is the receiver of equals, so a tag that is not a String, such as an
          // Integer, simply compares false and reaches the throw instead of causing a
          // ClassCastException.
          if ("layout/activity_core_0".equals(tag)) {
            // The binding wraps the view that was passed in; this method never inflates a layout
            // itself.
            return new ActivityCoreBinding(component, view);
          }
          // Thrown when the id is known but the tag names another layout. Example:
          // R.layout.activity_core with a view tagged "layout/icon_button_0" gives "The tag for
          // activity_core is invalid. Received: layout/icon_button_0", with the tag added through
          // its toString.
          throw new IllegalArgumentException("The tag for activity_core is invalid. Received: " + tag);
        }
        case  LAYOUT_AGENDAEMPTYVIEW: {
          // Each tag literal is the layout resource name between "layout/" and "_0". Renaming a
          // layout file changes the R.layout field used in the put and this literal, so both have
          // to change together with the message text.
          if ("layout/agenda_empty_view_0".equals(tag)) {
            return new AgendaEmptyViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for agenda_empty_view is invalid. Received: " + tag);
        }
        case  LAYOUT_BARCONVERSATION: {
          if ("layout/bar_conversation_0".equals(tag)) {
            return new BarConversationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bar_conversation is invalid. Received: " + tag);
        }
        case  LAYOUT_BARWELCOMEBUTTON: {
          if ("layout/bar_welcome_button_0".equals(tag)) {
            return new BarWelcomeButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bar_welcome_button is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOKMARKSEMPTYVIEW: {
          if ("layout/bookmarks_empty_view_0".equals(tag)) {
            return new BookmarksEmptyViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bookmarks_empty_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLADINSERT: {
          if ("layout/cell_ad_insert_0".equals(tag)) {
            return new CellAdInsertBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_ad_insert is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLAGENDAHEADER: {
          if ("layout/cell_agenda_header_0".equals(tag)) {
            return new CellAgendaHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_agenda_header is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLAGENDAITEM: {
          if ("layout/cell_agenda_item_0".equals(tag)) {
            // For cell_agenda_item the object returned is an AgendaItemBinding, so a caller
            // casting the result has to cast to that class.
            return new AgendaItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_agenda_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLARTICLETHUMB: {
          if ("layout/cell_article_thumb_0".equals(tag)) {
            // cell_article_thumb yields a ChannelRowBinding; the returned type comes from this
            // constructor call, not from the layout or constant name.
            return new ChannelRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_article_thumb is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLARTICLESBARINSERT: {
          if ("layout/cell_articles_bar_insert_0".equals(tag)) {
            return new CellArticlesBarInsertBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_articles_bar_insert is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLARTICLESBRICKSINSERT: {
          if ("layout/cell_articles_bricks_insert_0".equals(tag)) {
            return new CellArticlesBricksInsertBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_articles_bricks_insert is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLARTICLESCAROUSELINSERT: {
          if ("layout/cell_articles_carousel_insert_0".equals(tag)) {
            return new CellArticlesCarouselInsertBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_articles_carousel_insert is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLBASICPROFILE: {
          if ("layout/cell_basic_profile_0".equals(tag)) {
            return new CellBasicProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_basic_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLBIRTHDAYPROFILE: {
          if ("layout/cell_birthday_profile_0".equals(tag)) {
            return new CellBirthdayProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_birthday_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLBOOKMARK: {
          if ("layout/cell_bookmark_0".equals(tag)) {
            return new CellBookmarkBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_bookmark is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLBRICKSITEMNORMAL: {
          if ("layout/cell_bricks_item_normal_0".equals(tag)) {
            return new CellBricksItemNormalBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_bricks_item_normal is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLBRICKSITEMTOP: {
          if ("layout/cell_bricks_item_top_0".equals(tag)) {
            return new CellBricksItemTopBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_bricks_item_top is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLCAROUSELITEMNORMAL: {
          if ("layout/cell_carousel_item_normal_0".equals(tag)) {
            return new CellCarouselItemNormalBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_carousel_item_normal is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLCAROUSELITEMTITLEBOX: {
          if ("layout/cell_carousel_item_title_box_0".equals(tag)) {
            return new CellCarouselItemTitleBoxBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_carousel_item_title_box is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLCHANNELEVENTTHUMB: {
          if ("layout/cell_channel_event_thumb_0".equals(tag)) {
            // cell_channel_event_thumb yields a ChannelCardBinding, while the cell_channel_thumb
            // case below yields ChannelCardBinding2. A caller has to know which layout was
            // inflated to cast the result correctly.
            return new ChannelCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_channel_event_thumb is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLCHANNELICONTHUMB: {
          if ("layout/cell_channel_icon_thumb_0".equals(tag)) {
            return new CellChannelIconThumbBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_channel_icon_thumb is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLCHANNELTHUMB: {
          if ("layout/cell_channel_thumb_0".equals(tag)) {
            return new ChannelCardBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_channel_thumb is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLCHANNELTITLETHUMB: {
          if ("layout/cell_channel_title_thumb_0".equals(tag)) {
            return new CellChannelTitleThumbBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_channel_title_thumb is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLCHANNELSGRIDINSERT: {
          if ("layout/cell_channels_grid_insert_0".equals(tag)) {
            return new CellChannelsGridInsertBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_channels_grid_insert is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLCOMMENT: {
          if ("layout/cell_comment_0".equals(tag)) {
            return new CellCommentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLCOMPACTARTICLE: {
          if ("layout/cell_compact_article_0".equals(tag)) {
            return new CellCompactArticleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_compact_article is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLCONVERSATIONGROUPITEM: {
          if ("layout/cell_conversation_group_item_0".equals(tag)) {
            return new CellConversationGroupItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_conversation_group_item is invalid. Received: " + tag);
        }
        // The group message cells, indices 28 and 29, and the plain message cells, 31 and 32, are
        // four separate layouts. A view tagged for one of them fails the tag check in the case of
        // any other.
        case  LAYOUT_CELLCONVERSATIONGROUPMESSAGEIN: {
          if ("layout/cell_conversation_group_message_in_0".equals(tag)) {
            return new CellConversationGroupMessageInBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_conversation_group_message_in is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLCONVERSATIONGROUPMESSAGEOUT: {
          if ("layout/cell_conversation_group_message_out_0".equals(tag)) {
            return new CellConversationGroupMessageOutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_conversation_group_message_out is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLCONVERSATIONITEM: {
          if ("layout/cell_conversation_item_0".equals(tag)) {
            return new CellConversationItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_conversation_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLCONVERSATIONMESSAGEIN: {
          if ("layout/cell_conversation_message_in_0".equals(tag)) {
            return new CellConversationMessageInBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_conversation_message_in is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLCONVERSATIONMESSAGEOUT: {
          if ("layout/cell_conversation_message_out_0".equals(tag)) {
            return new CellConversationMessageOutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_conversation_message_out is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLCONVERSATIONSYSTEMMESSAGE: {
          if ("layout/cell_conversation_system_message_0".equals(tag)) {
            return new CellConversationSystemMessageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_conversation_system_message is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLEVENTHEADERINSERT: {
          if ("layout/cell_event_header_insert_0".equals(tag)) {
            return new CellEventHeaderInsertBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_event_header_insert is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLFLEXARTICLE: {
          if ("layout/cell_flex_article_0".equals(tag)) {
            // cell_flex_article yields an ArticleItemBinding; callers casting the result for this
            // layout must expect that class.
            return new ArticleItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_flex_article is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLFLEXREPORTERPOST: {
          if ("layout/cell_flex_reporterpost_0".equals(tag)) {
            return new CellFlexReporterpostBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_flex_reporterpost is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLFLEXSOCIALPOST: {
          if ("layout/cell_flex_socialpost_0".equals(tag)) {
            return new CellFlexSocialpostBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_flex_socialpost is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLIMAGEINSERT: {
          if ("layout/cell_image_insert_0".equals(tag)) {
            return new CellImageInsertBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_image_insert is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLNIKOSBOX: {
          if ("layout/cell_nikos_box_0".equals(tag)) {
            // cell_nikos_box yields an ItemCardBinding, whereas its two row layouts that follow
            // return CellNikosBoxArticleRowBinding and CellNikosBoxSocialRowBinding.
            return new ItemCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_nikos_box is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLNIKOSBOXARTICLEROW: {
          if ("layout/cell_nikos_box_article_row_0".equals(tag)) {
            return new CellNikosBoxArticleRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_nikos_box_article_row is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLNIKOSBOXSOCIALROW: {
          if ("layout/cell_nikos_box_social_row_0".equals(tag)) {
            return new CellNikosBoxSocialRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_nikos_box_social_row is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLPLUGININSERT: {
          if ("layout/cell_plugin_insert_0".equals(tag)) {
            return new CellPluginInsertBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_plugin_insert is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLPOLLINSERT: {
          if ("layout/cell_poll_insert_0".equals(tag)) {
            return new CellPollInsertBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_poll_insert is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLPROFILE: {
          if ("layout/cell_profile_0".equals(tag)) {
            return new CellProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLPROFILEPLACEHOLDER: {
          if ("layout/cell_profile_placeholder_0".equals(tag)) {
            return new CellProfilePlaceholderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_profile_placeholder is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLSURVEYINSERT: {
          if ("layout/cell_survey_insert_0".equals(tag)) {
            return new CellSurveyInsertBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_survey_insert is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLTEXTINSERT: {
          if ("layout/cell_text_insert_0".equals(tag)) {
            return new CellTextInsertBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_text_insert is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMENTSEMPTYVIEW: {
          if ("layout/comments_empty_view_0".equals(tag)) {
            // comments_empty_view yields an ArticleSummaryBinding; callers casting the result for
            // this layout must use that class.
            return new ArticleSummaryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for comments_empty_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CONSENTITEM: {
          if ("layout/consent_item_0".equals(tag)) {
            return new ConsentItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for consent_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTEMPTYVIEW: {
          if ("layout/content_empty_view_0".equals(tag)) {
            return new ContentEmptyViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for content_empty_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTEXTBADGE: {
          if ("layout/context_badge_0".equals(tag)) {
            return new ContextBadgeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for context_badge is invalid. Received: " + tag);
        }
        case  LAYOUT_DEFAULTCOLLAPSINGNAVBAR: {
          if ("layout/default_collapsing_navbar_0".equals(tag)) {
            return new DefaultCollapsingNavbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for default_collapsing_navbar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDGROUPCONVERSATIONPARTICIPANTS: {
          if ("layout/fragment_add_group_conversation_participants_0".equals(tag)) {
            return new FragmentAddGroupConversationParticipantsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_group_conversation_participants is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAGENDAITEMSLIST: {
          if ("layout/fragment_agenda_items_list_0".equals(tag)) {
            // Several fragment layouts in this switch, starting here with
            // fragment_agenda_items_list, return a class whose name ends in 2, such as
            // FragmentAgendaItemsListBinding2. The class in each return statement is the exact
            // type callers receive.
            return new FragmentAgendaItemsListBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_agenda_items_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPDEBUG: {
          if ("layout/fragment_app_debug_0".equals(tag)) {
            return new FragmentAppDebugBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_app_debug is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPDISABLED: {
          if ("layout/fragment_app_disabled_0".equals(tag)) {
            return new FragmentAppDisabledBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_app_disabled is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTARTICLEDETAIL: {
          if ("layout/fragment_article_detail_0".equals(tag)) {
            return new FragmentArticleDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_article_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTARTICLELIKES: {
          if ("layout/fragment_article_likes_0".equals(tag)) {
            return new FragmentArticleLikesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_article_likes is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBASICTABLE: {
          if ("layout/fragment_basic_table_0".equals(tag)) {
            return new FragmentBasicTableBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_basic_table is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBIRTHDAYS: {
          if ("layout/fragment_birthdays_0".equals(tag)) {
            return new FragmentBirthdaysBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_birthdays is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOOKMARKS: {
          if ("layout/fragment_bookmarks_0".equals(tag)) {
            return new FragmentBookmarksBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bookmarks is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMENTS: {
          if ("layout/fragment_comments_0".equals(tag)) {
            return new FragmentCommentsBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_comments is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTENT: {
          if ("layout/fragment_content_0".equals(tag)) {
            return new FragmentContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_content is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONVERSATION: {
          if ("layout/fragment_conversation_0".equals(tag)) {
            return new FragmentConversationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_conversation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITGROUPCONVERSATIONPROPERTIES: {
          if ("layout/fragment_edit_group_conversation_properties_0".equals(tag)) {
            return new FragmentEditGroupConversationPropertiesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_group_conversation_properties is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITPOST: {
          if ("layout/fragment_edit_post_0".equals(tag)) {
            return new FragmentEditPostBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_post is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITUSERPROFILE: {
          if ("layout/fragment_edit_user_profile_0".equals(tag)) {
            return new FragmentEditUserProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_user_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINDEX: {
          if ("layout/fragment_index_0".equals(tag)) {
            // fragment_index yields FragmentIndexBinding2; as with the other classes ending in 2,
            // the cast a caller makes has to name that class.
            return new FragmentIndexBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_index is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAGAZINE: {
          if ("layout/fragment_magazine_0".equals(tag)) {
            return new FragmentMagazineBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_magazine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMASTERDETAIL: {
          if ("layout/fragment_master_detail_0".equals(tag)) {
            return new FragmentMasterDetailBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_master_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEDIAVIEWER: {
          if ("layout/fragment_mediaviewer_0".equals(tag)) {
            return new FragmentMediaviewerBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mediaviewer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSENGER: {
          if ("layout/fragment_messenger_0".equals(tag)) {
            return new FragmentMessengerBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_messenger is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWGROUPCONVERSATIONPARTICIPANTS: {
          if ("layout/fragment_new_group_conversation_participants_0".equals(tag)) {
            return new FragmentNewGroupConversationParticipantsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_group_conversation_participants is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWGROUPCONVERSATIONPROPERTIES: {
          if ("layout/fragment_new_group_conversation_properties_0".equals(tag)) {
            return new FragmentNewGroupConversationPropertiesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_group_conversation_properties is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWPERSONALCONVERSATION: {
          if ("layout/fragment_new_personal_conversation_0".equals(tag)) {
            return new FragmentNewPersonalConversationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_personal_conversation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTIFICATIONCENTER: {
          if ("layout/fragment_notification_center_0".equals(tag)) {
            return new FragmentNotificationCenterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notification_center is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPEOPLEFINDER: {
          if ("layout/fragment_people_finder_0".equals(tag)) {
            // fragment_people_finder yields a FragmentObvaVexBinding, while the tag checked is
            // still spelled after fragment_people_finder.
            return new FragmentObvaVexBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_people_finder is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLUGIN: {
          if ("layout/fragment_plugin_0".equals(tag)) {
            return new FragmentPluginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_plugin is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILEDETAIL: {
          if ("layout/fragment_profile_detail_0".equals(tag)) {
            return new FragmentProfileDetailBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCH: {
          if ("layout/fragment_search_0".equals(tag)) {
            return new FragmentSearchBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTICKET: {
          if ("layout/fragment_ticket_0".equals(tag)) {
            return new FragmentTicketBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ticket is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERPROFILE: {
          if ("layout/fragment_user_profile_0".equals(tag)) {
            return new FragmentUserProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWIZARD: {
          if ("layout/fragment_wizard_0".equals(tag)) {
            return new FragmentWizardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wizard is invalid. Received: " + tag);
        }
        case  LAYOUT_GREETINGNAVBAR: {
          if ("layout/greeting_nav_bar_0".equals(tag)) {
            return new GreetingNavBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for greeting_nav_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_ICONBUTTON: {
          if ("layout/icon_button_0".equals(tag)) {
            return new IconButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for icon_button is invalid. Received: " + tag);
        }
        case  LAYOUT_INDEXEMPTYVIEW: {
          if ("layout/index_empty_view_0".equals(tag)) {
            return new IndexEmptyViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for index_empty_view is invalid. Received: " + tag);
        }
        case  LAYOUT_MAGAZINEEMPTYVIEW: {
          if ("layout/magazine_empty_view_0".equals(tag)) {
            return new MagazineEmptyViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for magazine_empty_view is invalid. Received: " + tag);
        }
        case  LAYOUT_MEDIAIMAGEPAGE: {
          if ("layout/media_image_page_0".equals(tag)) {
            return new MediaImagePageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for media_image_page is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSAGEDATEHEADER: {
          if ("layout/message_date_header_0".equals(tag)) {
            return new MessageDateHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for message_date_header is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSENGEREMPTYVIEW: {
          if ("layout/messenger_empty_view_0".equals(tag)) {
            return new MessengerEmptyViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for messenger_empty_view is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTIFICATIONCELLITEM: {
          if ("layout/notification_cell_item_0".equals(tag)) {
            return new NotificationCellItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for notification_cell_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTIFICATIONGROUPROOTVIEW: {
          if ("layout/notification_group_root_view_0".equals(tag)) {
            return new NotificationGroupRootViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for notification_group_root_view is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTIFICATIONSEMPTYVIEW: {
          if ("layout/notifications_empty_view_0".equals(tag)) {
            return new NotificationsEmptyViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for notifications_empty_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PEOPLEFINDEREMPTYVIEW: {
          if ("layout/obvavex_empty_view_0".equals(tag)) {
            // Index 96 is reached through R.layout.obvavex_empty_view; the tag and the
            // ObvaVexEmptyViewBinding both follow that resource name.
            return new ObvaVexEmptyViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for obvavex_empty_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PLUGINEMPTYVIEW: {
          if ("layout/plugin_empty_view_0".equals(tag)) {
            return new PluginEmptyViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for plugin_empty_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILEACTIONBUTTON: {
          if ("layout/profile_action_button_0".equals(tag)) {
            return new ProfileActionButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for profile_action_button is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWBUTTONTABLEITEM: {
          if ("layout/row_button_table_item_0".equals(tag)) {
            return new RowButtonTableItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_button_table_item is invalid. Received: " + tag);
        }
        // Index 100 is the last case of the inline switch. A layout given index 101 or above has
        // to be added to getTableBinder instead, or the call returns null.
        case  LAYOUT_ROWPROFILECONTACTINFOITEM: {
          if ("layout/row_profile_contact_info_item_0".equals(tag)) {
            return new RowProfileContactInfoItemBinding(component, view);
          }
          // Because this throw and every return above end their case, a matched index from 1 to
          // 100 never reaches the second block.
          throw new IllegalArgumentException("The tag for row_profile_contact_info_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the inline switch had no case, which among stored indices means 101 to
    // 130; 0 still skips to the null return.
    if(localizedLayoutId > 0) {
      // Reads the tag again and repeats the null check, so the value handed to getTableBinder is
      // known to be non-null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layouts 101 to 130 are bound in getTableBinder
      switch ((localizedLayoutId - 1) / 50) {
        // Indices are grouped in blocks of 50. (101 - 1) / 50 = 2 and (130 - 1) / 50 = 2, so every
        // index getTableBinder knows lands here, whereas (100 - 1) / 50 = 1 would find no case in
        // this switch.
        case 2: {
          // getTableBinder returns a binding or throws for indices 101 to 130 and returns null for
          // any other; its result is passed straight back.
          return getTableBinder(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Null means no binding was found: either the id was not in layoutIdMap, or its index fell in
    // a block this method has no case for.
    return null;
  }

  /**
   * Names the mappers this one depends on, so the data binding runtime can also ask them for
   * bindings; here that is the single mapper from the androidx baseAdapters library.
   */
  @Override
  public java.util.List<androidx.databinding.DataBinderMapper> collectDependencies() {
    // Capacity 1 fits the one mapper added below.
    java.util.ArrayList<androidx.databinding.DataBinderMapper> result = new java.util.ArrayList<androidx.databinding.DataBinderMapper>(1);
    // A new mapper instance and a new list are created on every call, so a caller can change the
    // returned list without affecting later calls.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Overload that receives several root views. Every call that does not throw returns null: a null
   * or empty array, an unknown id, and a known id whose first view has a tag all end at the final
   * return. Example: R.layout.table with one view tagged "layout/table_0" looks up to 102, passes
   * the tag check and still yields null.
   */
  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component,
      android.view.View[] view, int layoutId) {
    // Tested before view[0] is read, so a null or zero-length array returns null instead of
    // throwing.
    if(view == null || view.length == 0) {
      return null;
    }
    // The same lookup as in the single-view overload; a result of 0 skips the tag check entirely.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read, and its value is not compared with any layout name
      // here.
      final Object tag = view[0].getTag();
      if(tag == null) {
        // A known id whose first view lacks a tag throws here, the same rule the single-view
        // overload applies.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Null is returned whether or not the id was known, since this overload constructs no binding.
    return null;
  }

  /**
   * Binds indices 101 to 130 for the single-view getDataBinder, which passes the index and a tag
   * already checked to be non-null. This method does not test the tag for null itself: a null tag
   * makes each equals below false, so a known index then throws IllegalArgumentException with
   * "Received: null". An index with no case here, including any from 1 to 100 passed directly,
   * returns null even though getDataBinder would bind it.
   */
  public final ViewDataBinding getTableBinder(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Example: index 124 from R.layout.table_text_item with tag "layout/table_text_item_0" returns
    // a new TableTextItemBinding. The same index with tag "layout/table_0" throws instead of
    // trying the table case.
    switch(localizedLayoutId) {
      // search_empty_view is handled here rather than inline because its index, 101, is above 100.
      case  LAYOUT_SEARCHEMPTYVIEW: {
        if ("layout/search_empty_view_0".equals(tag)) {
          return new SearchEmptyViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for search_empty_view is invalid. Received: " + tag);
      }
      // The bare table layout, index 102, is distinct from the table item layouts that follow, and
      // each of them needs its own tag.
      case  LAYOUT_TABLE: {
        if ("layout/table_0".equals(tag)) {
          return new TableBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table is invalid. Received: " + tag);
      }
      case  LAYOUT_TABLEARTICLEIMAGEITEM: {
        if ("layout/table_article_image_item_0".equals(tag)) {
          return new TableArticleImageItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_article_image_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TABLEARTICLEMEDIAITEM: {
        if ("layout/table_article_media_item_0".equals(tag)) {
          return new TableArticleMediaItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_article_media_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TABLEBIRTHDATEPICKERITEM: {
        if ("layout/table_birthdate_picker_item_0".equals(tag)) {
          return new TableBirthdatePickerItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_birthdate_picker_item is invalid. Received: " + tag);
      }
      // table_check_box_item and table_language_check_box_item are separate layouts. A view tagged
      // for the language variant but passed with this layout's id throws here instead of reaching
      // the other case.
      case  LAYOUT_TABLECHECKBOXITEM: {
        if ("layout/table_check_box_item_0".equals(tag)) {
          return new TableCheckBoxItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_check_box_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TABLEDROPDOWNITEM: {
        if ("layout/table_dropdown_item_0".equals(tag)) {
          return new TableDropdownItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_dropdown_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TABLEEDITKEYMULTILINEVALUEITEM: {
        if ("layout/table_edit_key_multiline_value_item_0".equals(tag)) {
          return new TableEditKeyMultilineValueItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_edit_key_multiline_value_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TABLEEDITKEYVALUEITEM: {
        if ("layout/table_edit_key_value_item_0".equals(tag)) {
          return new TableEditKeyValueItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_edit_key_value_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TABLEGROUPIMAGEPICKER: {
        if ("layout/table_group_image_picker_0".equals(tag)) {
          return new TableGroupImagePickerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_group_image_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_TABLEGROUPPARTICIPANTSGRIDITEM: {
        if ("layout/table_group_participants_grid_item_0".equals(tag)) {
          return new TableGroupParticipantsGridItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_group_participants_grid_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TABLEIMAGEITEM: {
        if ("layout/table_image_item_0".equals(tag)) {
          return new TableImageItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_image_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TABLEKEYVALUEITEM: {
        if ("layout/table_key_value_item_0".equals(tag)) {
          return new TableKeyValueItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_key_value_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TABLELANGUAGECHECKBOXITEM: {
        if ("layout/table_language_check_box_item_0".equals(tag)) {
          return new TableLanguageCheckBoxItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_language_check_box_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TABLEMENUITEM: {
        if ("layout/table_menu_item_0".equals(tag)) {
          return new TableMenuItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_menu_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TABLENOTIFICATIONGROUPITEM: {
        if ("layout/table_notification_group_item_0".equals(tag)) {
          return new TableNotificationGroupItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_notification_group_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TABLEPROFILEDETAILACTIONITEM: {
        if ("layout/table_profile_detail_action_item_0".equals(tag)) {
          return new TableProfileDetailActionItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_profile_detail_action_item is invalid. Received: " + tag);
      }
      // table_profile_full_picture_item, table_profile_picture_item and
      // wizard_table_profile_picture_item each have their own index, tag and binding class, so
      // none of their views binds under another's id.
      case  LAYOUT_TABLEPROFILEFULLPICTUREITEM: {
        if ("layout/table_profile_full_picture_item_0".equals(tag)) {
          return new TableProfileFullPictureItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_profile_full_picture_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TABLEPROFILEPICTUREITEM: {
        if ("layout/table_profile_picture_item_0".equals(tag)) {
          return new TableProfilePictureItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_profile_picture_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TABLEPROGRESSBARITEM: {
        if ("layout/table_progressbar_item_0".equals(tag)) {
          return new TableProgressbarItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_progressbar_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TABLERATINGITEM: {
        if ("layout/table_rating_item_0".equals(tag)) {
          return new TableRatingItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_rating_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TABLESECTION: {
        if ("layout/table_section_0".equals(tag)) {
          return new TableSectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_section is invalid. Received: " + tag);
      }
      case  LAYOUT_TABLESWITCHITEM: {
        if ("layout/table_switch_item_0".equals(tag)) {
          return new TableSwitchItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_switch_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TABLETEXTITEM: {
        if ("layout/table_text_item_0".equals(tag)) {
          return new TableTextItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_text_item is invalid. Received: " + tag);
      }
      case  LAYOUT_TABLEUSERPROFILEMENUITEM: {
        if ("layout/table_user_profile_menu_item_0".equals(tag)) {
          return new TableUserProfileMenuItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_user_profile_menu_item is invalid. Received: " + tag);
      }
      // The wizard step layouts at 126 to 128 and 130, and the wizard picture item at 129, are
      // bound here only because their indices exceed 100.
      case  LAYOUT_WIZARDARTICLESTEP: {
        if ("layout/wizard_article_step_0".equals(tag)) {
          return new WizardArticleStepBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for wizard_article_step is invalid. Received: " + tag);
      }
      case  LAYOUT_WIZARDPREFERENCEOPTIONSSTEP: {
        if ("layout/wizard_preference_options_step_0".equals(tag)) {
          return new WizardPreferenceOptionsStepBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for wizard_preference_options_step is invalid. Received: " + tag);
      }
      case  LAYOUT_WIZARDPROFILEPICKERSTEP: {
        if ("layout/wizard_profile_picker_step_0".equals(tag)) {
          return new WizardProfilePickerStepBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for wizard_profile_picker_step is invalid. Received: " + tag);
      }
      case  LAYOUT_WIZARDTABLEPROFILEPICTUREITEM: {
        if ("layout/wizard_table_profile_picture_item_0".equals(tag)) {
          return new WizardTableProfilePictureItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for wizard_table_profile_picture_item is invalid. Received: " + tag);
      }
      // Final case of this switch; after it only the null return remains.
      case  LAYOUT_WIZARDWELCOMESTEP: {
        if ("layout/wizard_welcome_step_0".equals(tag)) {
          return new WizardWelcomeStepBinding(component, view);
        }
        // Like every throw in this method, the message names the layout expected for the index,
        // not the one the tag points to.
        throw new IllegalArgumentException("The tag for wizard_welcome_step is invalid. Received: " + tag);
      }
    }
    // Reached for any index without a case here, for example 0, 1 to 100, or 131 to 150. When
    // getDataBinder made the call, this null becomes its own result.
    return null;
  }
}
