/*
 * An AssessmentResult holding the required disclosure, which its toString also reports.
 */
package app.device

import com.inmobile.MMEConstants

public class DisclosureRequired(disclosure: MMEConstants.DISCLOSURES) : AssessmentResult {
  override fun toString(): String = "Disclosure required: $disclosure"

  public val disclosure: MMEConstants.DISCLOSURES
  init {
    this.disclosure = disclosure
  }
}
