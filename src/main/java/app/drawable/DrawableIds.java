/*
 * Holds a flat table of named int identifiers that other code reads directly as DrawableIds.name.
 * It has no methods, and nothing changes after class initialization. Most fields are initialized
 * inline with constant expressions, and five are blank finals that the static block at the end
 * assigns. Every value has the upper half 0x7F08, and the lower half rises in declaration order
 * with gaps, so each name maps to a distinct number.
 */
package app.drawable;

/**
 * The class is final, so it can't be subclassed. Every member is static, so callers use the class
 * name and never need an instance.
 */
public final class DrawableIds {
    /**
     * A field initialized inline like this is a compile-time constant, so javac copies the number
     * into every class that references it. Editing a value here therefore changes nothing in other
     * classes until they are recompiled too. Such a name can also serve as a switch case label.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7F080011;
    public static final int abc_action_bar_item_background_material = 0x7F080012;
    public static final int abc_btn_borderless_material = 0x7F080013;
    public static final int abc_btn_check_material = 0x7F080014;
    public static final int abc_btn_check_material_anim = 0x7F080015;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7F080016;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7F080017;
    public static final int abc_btn_colored_material = 0x7F080018;
    public static final int abc_btn_default_mtrl_shape = 0x7F080019;
    public static final int abc_btn_radio_material = 0x7F08001A;
    public static final int abc_btn_radio_material_anim = 0x7F08001B;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7F08001C;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7F08001D;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7F08001E;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7F08001F;
    public static final int abc_cab_background_internal_bg = 0x7F080020;
    public static final int abc_cab_background_top_material = 0x7F080021;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7F080022;
    public static final int abc_control_background_material = 0x7F080023;
    public static final int abc_dialog_material_background = 0x7F080024;
    public static final int abc_edit_text_material = 0x7F080025;
    public static final int abc_ic_ab_back_material = 0x7F080026;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7F080027;
    public static final int abc_ic_clear_material = 0x7F080028;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7F080029;
    public static final int abc_ic_go_search_api_material = 0x7F08002A;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7F08002B;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7F08002C;
    public static final int abc_ic_menu_overflow_material = 0x7F08002D;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7F08002E;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7F08002F;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7F080030;
    public static final int abc_ic_search_api_material = 0x7F080031;
    public static final int abc_ic_star_black_16dp = 0x7F080032;
    public static final int abc_ic_star_black_36dp = 0x7F080033;
    public static final int abc_ic_star_black_48dp = 0x7F080034;
    public static final int abc_ic_star_half_black_16dp = 0x7F080035;
    public static final int abc_ic_star_half_black_36dp = 0x7F080036;
    public static final int abc_ic_star_half_black_48dp = 0x7F080037;
    public static final int abc_ic_voice_search_api_material = 0x7F080038;
    public static final int abc_item_background_holo_dark = 0x7F080039;
    public static final int abc_item_background_holo_light = 0x7F08003A;
    public static final int abc_list_divider_material = 0x7F08003B;
    public static final int abc_list_divider_mtrl_alpha = 0x7F08003C;
    public static final int abc_list_focused_holo = 0x7F08003D;
    public static final int abc_list_longpressed_holo = 0x7F08003E;
    public static final int abc_list_pressed_holo_dark = 0x7F08003F;
    public static final int abc_list_pressed_holo_light = 0x7F080040;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7F080041;
    public static final int abc_list_selector_background_transition_holo_light = 0x7F080042;
    public static final int abc_list_selector_disabled_holo_dark = 0x7F080043;
    public static final int abc_list_selector_disabled_holo_light = 0x7F080044;
    public static final int abc_list_selector_holo_dark = 0x7F080045;
    public static final int abc_list_selector_holo_light = 0x7F080046;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7F080047;
    public static final int abc_popup_background_mtrl_mult = 0x7F080048;
    public static final int abc_ratingbar_indicator_material = 0x7F080049;
    public static final int abc_ratingbar_material = 0x7F08004A;
    public static final int abc_ratingbar_small_material = 0x7F08004B;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7F08004C;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7F08004D;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7F08004E;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7F08004F;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7F080050;
    public static final int abc_seekbar_thumb_material = 0x7F080051;
    public static final int abc_seekbar_tick_mark_material = 0x7F080052;
    public static final int abc_seekbar_track_material = 0x7F080053;
    public static final int abc_spinner_mtrl_am_alpha = 0x7F080054;
    public static final int abc_spinner_textfield_background_material = 0x7F080055;
    public static final int abc_switch_thumb_material = 0x7F080056;
    public static final int abc_switch_track_mtrl_alpha = 0x7F080057;
    public static final int abc_tab_indicator_material = 0x7F080058;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7F080059;
    public static final int abc_text_cursor_material = 0x7F08005A;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7F08005B;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7F08005C;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7F08005D;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7F08005E;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7F08005F;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7F080060;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7F080061;
    public static final int abc_textfield_default_mtrl_alpha = 0x7F080062;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7F080063;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7F080064;
    public static final int abc_textfield_search_material = 0x7F080065;
    /**
     * The run that starts at abc_ab_share_pack_mtrl_alpha (0x7F080011) ends here at 0x7F080066
     * with no holes: 0x66 - 0x11 + 1 = 0x56 = 86 values, one per declaration.
     */
    public static final int abc_vector_test = 0x7F080066;
    /**
     * Here the lower half jumps from 0x66 to 0xEC, so being next to each other in this list does
     * not mean two values are consecutive. A new entry needs a value checked against every other
     * field, because nothing in Java stops two fields from sharing a number.
     */
    public static final int avd_hide_password = 0x7F0800EC;
    public static final int avd_show_password = 0x7F0800ED;
    public static final int btn_checkbox_checked_mtrl = 0x7F080101;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7F080102;
    public static final int btn_checkbox_unchecked_mtrl = 0x7F080103;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7F080104;
    public static final int btn_radio_off_mtrl = 0x7F080105;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7F080106;
    public static final int btn_radio_on_mtrl = 0x7F080107;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7F080108;
    public static final int design_fab_background = 0x7F080124;
    public static final int design_ic_visibility = 0x7F080125;
    public static final int design_ic_visibility_off = 0x7F080126;
    /**
     * This blank final has no initializer, so it is not a constant variable. Other classes read it
     * at run time, which triggers this class's initialization, and it can't be a switch case
     * label. The static block gives it 0x7F080127, which falls between its neighbours 0x126 and
     * 0x128.
     */
    public static final int design_password_eye;
    public static final int design_snackbar_background = 0x7F080128;
    public static final int ic_clock_black_24dp = 0x7F08013A;
    public static final int ic_keyboard_black_24dp = 0x7F080150;
    public static final int ic_mtrl_checked_circle = 0x7F080159;
    public static final int ic_mtrl_chip_checked_black = 0x7F08015A;
    public static final int ic_mtrl_chip_checked_circle = 0x7F08015B;
    public static final int ic_mtrl_chip_close_circle = 0x7F08015C;
    public static final int material_cursor_drawable = 0x7F080187;
    public static final int material_ic_calendar_black_24dp = 0x7F080188;
    public static final int material_ic_clear_black_24dp = 0x7F080189;
    public static final int material_ic_edit_black_24dp = 0x7F08018A;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7F08018B;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7F08018C;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7F08018D;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7F08018E;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7F08018F;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7F080190;
    public static final int mtrl_dialog_background = 0x7F080191;
    /**
     * Also a blank final, set to 0x7F080192 in the static block, and the next field gets
     * 0x7F080193. Both values sit between 0x191 above and 0x194 below, which keeps the ascending
     * order.
     */
    public static final int mtrl_dropdown_arrow;
    public static final int mtrl_ic_arrow_drop_down;
    public static final int mtrl_ic_arrow_drop_up = 0x7F080194;
    /**
     * Another blank final, given 0x7F080195 in the static block, which fills the gap between 0x194
     * and 0x196.
     */
    public static final int mtrl_ic_cancel;
    public static final int mtrl_ic_error = 0x7F080196;
    public static final int mtrl_navigation_bar_item_background = 0x7F080197;
    public static final int mtrl_popupmenu_background = 0x7F080198;
    public static final int mtrl_popupmenu_background_dark = 0x7F080199;
    public static final int mtrl_tabs_default_indicator = 0x7F08019A;
    /**
     * Same blank-final pattern: the static block gives it 0x7F08019B, between
     * mtrl_tabs_default_indicator (0x19A) and notification_action_background (0x19C).
     */
    public static final int navigation_empty_icon;
    public static final int notification_action_background = 0x7F08019C;
    public static final int notification_bg = 0x7F08019D;
    public static final int notification_bg_low = 0x7F08019E;
    public static final int notification_bg_low_normal = 0x7F08019F;
    public static final int notification_bg_low_pressed = 0x7F0801A0;
    public static final int notification_bg_normal = 0x7F0801A1;
    public static final int notification_bg_normal_pressed = 0x7F0801A2;
    public static final int notification_icon_background = 0x7F0801A3;
    public static final int notification_template_icon_bg = 0x7F0801A4;
    public static final int notification_template_icon_low_bg = 0x7F0801A5;
    public static final int notification_tile_bg = 0x7F0801A6;
    public static final int notify_panel_notification_icon_bg = 0x7F0801A7;
    /**
     * The lower half jumps from 0x1A7 to 0x1B0 here, another gap in the sequence.
     */
    public static final int test_custom_background = 0x7F0801B0;
    public static final int tooltip_frame_dark = 0x7F0801B1;
    /**
     * This is the last and highest value, 0x7F0801B2, so a value appended after it and kept above
     * it would preserve the ascending order.
     */
    public static final int tooltip_frame_light = 0x7F0801B2;

    static {
        // Java requires each blank static final to be assigned exactly once before this
        // initializer finishes, so dropping an assignment or adding a second one is a compile
        // error. These assignments run once, when the class is first initialized, and any read of
        // the five names sees these values. Because they are not inlined elsewhere, changing one
        // here takes effect without recompiling the classes that use it.
        design_password_eye = 0x7F080127;
        mtrl_dropdown_arrow = 0x7F080192;
        mtrl_ic_arrow_drop_down = 0x7F080193;
        mtrl_ic_cancel = 0x7F080195;
        navigation_empty_icon = 0x7F08019B;
    }
}
