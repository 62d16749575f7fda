/*
 * The subject list for part 3, which reuses lanranex1sub1tab3's list and tap handling.
 */
package subparts2;

import com.lanranex.study1.R;

import subparts1.lanranex1sub1tab3;

public class lanranex1sub2tab1 extends lanranex1sub1tab3 {
	public lanranex1sub2tab1() {
		super(R.string.PART1_SUB2_TAB1, R.array.lanranex1sub2tab1subjects, 3);
	}
}
