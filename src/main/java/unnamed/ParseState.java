package unnamed;

/**
 * 解析状态
 */
enum ParseState {
    /** 正常 */
    NORMAL,
    /** 转义 */
    ESCAPE,
    /** 换行转义 */
    ESC_CRNL,
    /** 注释 */
    COMMENT
}
