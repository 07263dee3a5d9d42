package drateren.feuerkoenig.drateren;

/**
 * Constants shared by the activities. AMOUNT_QUESTIONS equals both the sum of
 * AMOUNT_QUESTIONS_PER_LEVEL (15 + 11 + 22 + 23 + 43 + 38 + 35 + 38 + 40 = 265) and the last entry
 * of LEVEL_INDICES. LEVEL_INDICES has one entry more than there are levels, so level n spans from
 * entry n - 1 up to but not including entry n; e.g. level 2 covers 15 to 26, its 11 questions.
 * AMOUNT_LEVELS follows the per-level array and must match the nine level buttons. Each
 * EXP_GAIN_PER_CORRECT_ANSWER entry is the step between neighbouring EXP_PER_CORRECT_ANSWER
 * entries: 3 - 0 = 3, 5 - 3 = 2, 6 - 5 = 1. The page ids are the only thing passed under
 * ACTIVITY_VAR_NAME, so they must stay distinct.
 */
class Config {
    // total amount of unique questions in training mode
    static final int AMOUNT_QUESTIONS = 265;

    // ********************************************************************************************************
    //                  conditions for content view ids: VIEW_TYPE -> content_id
    // mark content that is studied in the form of text only
    static final int VIEW_TYPE_TEXT = 0;
    // mark content that is studied in the form of a image only
    static final int VIEW_TYPE_IMAGE = 1;
    //mark ads to be placed
    static final int VIEW_TYPE_AD = 2;

    // ********************************************************************************************************
    //      conditions for  page identifier: ACTIVITY_VAR_NAME (String) -> ID_PAGE_* (int)
    // these ids represents the topics the student can read about
    // id to shown explanations not selected by topic
    static final int ID_PAGE_EXPLAIN = 0;
    // id to show constant derivatives
    static final int ID_PAGE_CONSTANTS = 1;
    // id to show polynomials
    static final int ID_PAGE_POLYNOMIALS = 2;
    // id to show roots
    static final int ID_PAGE_ROOTS = 3;
    // id to show trigonometry
    static final int ID_PAGE_TRIGONOMETRY = 4;
    // id to show exponential and logarithm
    static final int ID_PAGE_EXPONENTIAL = 5;
    // id to show the sum rule
    static final int ID_PAGE_SUM_RULE = 6;
    // id to show the product rule
    static final int ID_PAGE_PRODUCT_RULE = 7;
    // id to show the quotient rule
    static final int ID_PAGE_QUOTIENT_RULE = 8;
    // id to show the chain rule
    static final int ID_PAGE_CHAIN_RULE = 9;

    // ********************************************************************************************************
    //                              call for using answered data
    // name of the file storing the experience per question
    static final String FILENAME_EXP_PER_QUESTION = "answered.txt";
    // name of the variable transmitting the level from the activity displaying the modes of training
    // to the training mode
    static final String TRAINING_LEVEL_VAR_NAME = "LEVEL";
    // name of the variable transmitting the topic from the activity displaying the topics to the
    // activity displaying the chosen topic
    static final String ACTIVITY_VAR_NAME = "CONTENT";
    // name of the file storing the ad counter
    static final String FILE_NAME_AD_COUNTER = "ad_counter.txt";
    // name of the file storing the current level
    static final String FILENAME_CURRENT_LEVEL = "progress.txt";

    // ********************************************************************************************************
    //                            ids to display rewarded, interstitial or banner ads
    // real id for the rewarded ad (level access)
    static final String ID_AD_REWARDED = "YOUR_REWARDED_AD_UNIT_ID";

    // test id for the rewarded ad (level access)
    static final String ID_AD_REWARDED_TEST = "ca-app-pub-3940256099942544/5224354917";

    // real id for the interstitial ad
    static final String ID_AD_INTERSTITIAL = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    // test id for the interstitial ad
    static final String ID_AD_INTERSTITIAL_TEST = "ca-app-pub-3940256099942544/1033173712";

    // real id for the banner ad (inside explanation pages)
    static final String ID_AD_BANNER = "YOUR_BANNER_AD_UNIT_ID";

    // test id for the banner ad (inside explanation pages)
    static final String ID_AD_BANNER_TEST = "ca-app-pub-3940256099942544/6300978111";

    // ********************************************************************************************************
    //                  levels of training mode and their local empirical space
    // in this array the level and the according amount of questions of each level is stored
    // index equals level (index 0 equals value of level 1)
    static final int[] AMOUNT_QUESTIONS_PER_LEVEL = new int[]{15, 11, 22, 23, 43, 38, 35, 38, 40};

    // amount of levels
    static final int AMOUNT_LEVELS = AMOUNT_QUESTIONS_PER_LEVEL.length;

    // boundaries of the level "spans" inside the complete question array
    static final int[] LEVEL_INDICES = new int[] {0, 15, 26, 48, 71, 114, 152, 187, 225, 265};

    // ********************************************************************************************************
    //                  experience per question and experience gain level
    // experience values per correct answer
    static final int EXP_PER_CORRECT_ANSWER[] = {0, 3, 5, 6};

    // experience gained per correct answer
    static final int EXP_GAIN_PER_CORRECT_ANSWER[] = {0, 3, 2, 1};
}
