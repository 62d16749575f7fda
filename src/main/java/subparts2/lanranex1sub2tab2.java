/*
 * The subject list for part 4, which reuses lanranex1sub1tab3's list and tap handling.
 */
package subparts2;

import com.lanranex.study1.R;

import subparts1.lanranex1sub1tab3;

public class lanranex1sub2tab2 extends lanranex1sub1tab3 {
	public lanranex1sub2tab2() {
		super(R.string.PART1_SUB2_TAB2, R.array.lanranex1sub2tab2subjects, 4);
	}
}
