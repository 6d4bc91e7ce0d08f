/*
 * Evaluates arithmetic formulas built from +, -, *, /, brackets and SUM(...), whose operands are
 * numbers or ${key} references resolved through a DataPool obtained from DataPoolHelper.register.
 * eval strips characters at or below space and checks bracket balance in isDouble, which also
 * stores the bracket count. Each bracket group is then collapsed into its value by a fresh
 * Calculator, and parseFunction splits the remaining flat text into the shared mOperator and
 * mValueKey lists, which calculatorResult reduces in place. A group preceded by SUM goes to sum,
 * which runs the same reduction once per data row in calculatorSumResult, reading row i of a key
 * as key.i, and adds up the row results. Calls on one instance share the bracket count and both
 * lists, so the steps must run in this order and each evaluation overwrites what the previous one
 * left there.
 */
package com.taltevo.android.editor.helper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Calculator {
    private int bracketsCount;// number of bracket pairs in the current expression
    /**
     * Operator tokens in text order, filled by parseFunction; the reduction passes remove each one
     * as it is applied.
     */
    private List<String> mOperator = new ArrayList();// operator
    /**
     * Operand tokens (keys with the ${ } wrapper removed, or number text), normally one more than
     * mOperator; each applied pair is replaced by its result string in place.
     */
    private List<String> mValueKey = new ArrayList();// key
    /**
     * Key passed to DataPoolHelper.register; calculators built for bracket groups are created with
     * it as well.
     */
    private String mKey;

    private DataPool mDataPool;// DataPool for register min data

    public String getKey() {
        return mKey;
    }

    public void setKey(String mKey) {
        // Only mKey changes; mDataPool stays the pool registered in the constructor, while
        // calculators created later for bracket groups register with the new key.
        this.mKey = mKey;
    }

    /**
     * constructor method
     */
    public Calculator(String key) {
        // Registration happens once per instance, and every pool lookup below goes through the
        // returned DataPool.
        mDataPool = DataPoolHelper.register(key);
        mKey = key;
    }

    /**
     * subscribe -- Subscribe function which matches the datapool
     *
     * @expression
     * @return subscribeList
     */
    public List<String> subscribe(String expression) {

        ArrayList<String> subscribeList = new ArrayList();
        int len = expression.length();

        int start = 0;
        while (start < len) {

            // Each reference runs from a '$' to the next '}' after it, so "${a}+${b.1}" gives [a,
            // b.1]; a '$' with no later '}' ends the scan.
            int startPosition = expression.indexOf("$", start);

            if (startPosition < 0) {
                break;
            }

            int endPosition = expression.indexOf("}", startPosition + 1);
            if (endPosition < 0) {
                break;
            }

            // substring
            start = endPosition + 1;
            // The token keeps both '$' and '}', which formatKey then strips by dropping the first
            // two characters and the last one.
            String key = expression.substring(startPosition, start);
            key = formatKey(key);

            subscribeList.add(key);
        }

        return subscribeList;
    }

    /**
     * formatString -- if blank,delete tabs
     *
     * @expression
     * @return result
     */
    public String formatString(String expression) {
        // Determine if it has tabs or Spaces
        char[] bufExpression = expression.toCharArray();

        StringBuilder builder = new StringBuilder();
        for (char sourceArray : bufExpression) {

            // Any character at or below the space code (space, tab, line breaks, other control
            // characters) is dropped, so "SUM (x)" becomes "SUM(x)" and the SUM check just before
            // a bracket sees adjacent text.
            if (sourceArray <= ' ') {
                continue;
            }
            builder.append(sourceArray);
        }

        String result = builder.toString();

        return result;
    }

    /**
     * sum -- sum over all rows of the data
     * 1.formatString and isInteger
     * 2.bracketsCalculator or not
     * 3.parse function and do the initial calculation (except the brackets)
     * 4.calculate result
     *
     * @expression
     * @return result
     */
    private BigDecimal sum(String expression) {

        BigDecimal result;

        //(1). formatString and isInteger
        String newFun = formatString(expression);
        // Besides checking balance, isDouble stores the number of '(' in bracketsCount, which
        // decides whether the bracket step runs and how many groups it collapses.
        boolean isInteger = isDouble(newFun);

        if (!isInteger) {
            //If there is an error, return 0
            result = new BigDecimal(0);

        } else {
            //(2). bracketsCalculator
            if (bracketsCount == 0) {
                //non-brackets
            } else {
                // Inside a SUM every nested group is itself summed over the rows rather than
                // evaluated once, because bracketsSumCalculator calls sum on each group.
                newFun = bracketsSumCalculator(newFun);
            }

            //(3). parse function and do the initial calculation (except the brackets)
            parseFunction(newFun);

            //(4). calculate result
            result = calculatorSumResult();
        }

        return result;
    }

    /**
     * bracketsSumCalculator -- if there are brackets, match the corresponding brackets calculate
     *
     * @expression
     * @return newFun
     */
    private String bracketsSumCalculator(String newFun) {
        // head is kept between iterations, so each search for the next innermost group starts
        // where the previous one was found.
        int head = 0;
        int end = 0;
        while (bracketsCount > 0) {

            head = newFun.indexOf('(', head);

            // Brackets match resolution
            int markHead = 0;
            int markEnd = 0;
            while (true) {

                // Walks right from head: while another '(' comes before the next ')', head moves
                // to it, so the loop stops on an innermost pair. For "(a+(b))" head goes from 0 to
                // 3 and end is 5.
                markHead = newFun.indexOf('(', head + 1);
                markEnd = newFun.indexOf(')', head + 1);
                end = markEnd;

                if ((markHead != -1) && markHead > markEnd) {

                    break;
                }

                if (markHead == -1) {
                    break;
                }

                if (markHead != -1) {

                    head = markHead;
                }
            }

            // The text strictly between the two brackets, "b" in the example above.
            String brackets = newFun.substring(head + 1, end);

            // A separate instance is needed because sum overwrites bracketsCount and both operand
            // lists, which this loop and its caller still use.
            Calculator cal = new Calculator(this.mKey);
            BigDecimal judement = cal.sum(brackets);

            // The group including both brackets is replaced by its value, so "(a+(b))" becomes
            // "(a+V)" with V the value of b.
            String before = head == 0 ? "" : newFun.substring(0, head);
            String after = newFun.length() == (end + 1) ? "" : newFun.substring(end + 1, newFun.length());
            newFun = before + judement + after;

            // One pair is removed per pass, so the loop runs once per '(' counted by isDouble.
            // When indexOf('(', head) then finds nothing and returns -1, the inner search starts
            // at index 0, which is how the outer pair of "(a+V)" is reached.
            bracketsCount--;
        }

        return newFun;
    }

    /**
     * eval -- calculate diffrent functions expression
     * 1.formatString and isInteger
     * 2.bracketsCalculator or not
     * 3.parse function and do the initial calculation (except the brackets)
     * 4.calculate result
     *
     * @expression
     * @return result
     */
    public BigDecimal eval(String expression) {

        BigDecimal result;

        //(1). formatString and isInteger
        String newFun = formatString(expression);
        boolean isInteger = isDouble(newFun);

        // An unbalanced expression such as "(1+2" is not evaluated and yields 0.
        if (!isInteger) {
            //If there is an error, return 0
            result = new BigDecimal(0);

        } else {
            //(2). bracketsCalculator
            if (bracketsCount == 0) {
                //non-brackets
            } else {
                // Unlike the sum path, this step also detects a SUM prefix before each group and
                // sums that group over the rows.
                newFun = bracketsCalculator(newFun);
            }

            //(3). parse function and do the initial calculation (except the brackets)
            parseFunction(newFun);

            //(4). calculate result
            result = calculatorResult();
        }

        return result;
    }

    /**
     * calculatorSumResult -- calculate result
     *
     * @return result
     */
    private BigDecimal calculatorSumResult() {

        BigDecimal result = new BigDecimal(0);
        BigDecimal tempResult = null;
        int size = 0;
        String key = null;
        // The row count comes from the first operand whose pool size is positive; if none is, size
        // keeps the last operand's size, no row is evaluated and the result is 0.
        for (String item : mValueKey) {
            key = item;
            size = mDataPool.getDataSize(key);
            if (size > 0) {
                break;
            }
        }
        ArrayList<BigDecimal> sumResult = new ArrayList<>();
        // Each row i evaluates the whole expression with row values: SUM(${p}*${q}) with p=[2,3]
        // and q=[4,5] computes 2*4 and 3*5, which are added below to 23.
        for (int i = 0; i < size; i++) {
            // Fresh copies for each row, because the passes below consume the lists and every row
            // needs the full parsed expression.
            List<String> tempOpt = new ArrayList<>();
            tempOpt.addAll(mOperator);

            List<String> tempKey = new ArrayList<>();
            tempKey.addAll(mValueKey);

            boolean isFlag = false;

            // 1.calculate "/" and "*" operators
            for (int n = 0; n < tempOpt.size(); ) {

                // A single operand has nothing to combine and is resolved after the passes.
                if (tempKey.size() <= 1) {
                    break;
                }

                String operator = tempOpt.get(n);
                isFlag = false;

                if ("/".equals(operator)) {

                    String firstKey = tempKey.remove(n);
                    String secKey = tempKey.remove(n);

                    // A positive size marks a row-backed key, read as key.i; any other operand is
                    // read by its plain text, so the constant in SUM(${p}*2) applies to every row.
                    int firstDatasize = mDataPool.getDataSize(firstKey);
                    int secDataSize = mDataPool.getDataSize(secKey);

                    if (firstDatasize > 0 && secDataSize > 0) {
                        BigDecimal firstValue = getValueByKey(firstKey + "." + i);
                        BigDecimal secValue = getValueByKey(secKey + "." + i);

                        // A divisor whose float value is 0 gives 0 instead of an
                        // ArithmeticException; any other quotient is rounded half up to 2
                        // decimals.
                        if (secValue.floatValue() == (float) 0) {
                            tempResult = new BigDecimal(0);
                        } else {
                            tempResult = firstValue.divide(secValue, 2, BigDecimal.ROUND_HALF_UP);
                        }
                        isFlag = true;
                    } else if (firstDatasize == 0 && secDataSize > 0) {
                        BigDecimal firstValue = getValueByKey(firstKey);
                        BigDecimal secValue = getValueByKey(secKey + "." + i);

                        if (secValue.floatValue() == (float) 0) {
                            tempResult = new BigDecimal(0);
                        } else {
                            tempResult = firstValue.divide(secValue, 2, BigDecimal.ROUND_HALF_UP);
                        }
                        isFlag = true;
                    } else if (firstDatasize > 0 && secDataSize == 0) {
                        BigDecimal firstValue = getValueByKey(firstKey + "." + i);
                        BigDecimal secValue = getValueByKey(secKey);

                        if (secValue.floatValue() == (float) 0) {
                            tempResult = new BigDecimal(0);
                        } else {
                            tempResult = firstValue.divide(secValue, 2, BigDecimal.ROUND_HALF_UP);
                        }
                        isFlag = true;
                    }

                    // Neither operand is row-backed, so both are read directly.
                    if (isFlag == false) {

                        BigDecimal firstValue = getValueByKey(firstKey);
                        BigDecimal secValue = getValueByKey(secKey);

                        if (secValue.floatValue() == (float) 0) {
                            tempResult = new BigDecimal(0);
                        } else {
                            tempResult = firstValue.divide(secValue, 2, BigDecimal.ROUND_HALF_UP);
                        }
                    }

                    // The result string takes the place of both operands at index n, and n is not
                    // advanced, so the operator that moved into position n is checked next.
                    tempKey.add(n, tempResult.toString());
                    tempOpt.remove(n);
                } else if ("*".equals(operator)) {
                    // The same four cases as division, with the product kept in result and stored
                    // as its string.
                    String firstKey = tempKey.remove(n);
                    String secKey = tempKey.remove(n);

                    int firstDatasize = mDataPool.getDataSize(firstKey);
                    int secDataSize = mDataPool.getDataSize(secKey);

                    if (firstDatasize > 0 && secDataSize > 0) {
                        BigDecimal firstValue = getValueByKey(firstKey + "." + i);
                        BigDecimal secValue = getValueByKey(secKey + "." + i);

                        result = firstValue.multiply(secValue);
                        isFlag = true;
                    } else if (firstDatasize == 0 && secDataSize > 0) {
                        BigDecimal firstValue = getValueByKey(firstKey);
                        BigDecimal secValue = getValueByKey(secKey + "." + i);

                        result = firstValue.multiply(secValue);
                        isFlag = true;
                    } else if (firstDatasize > 0 && secDataSize == 0) {
                        BigDecimal firstValue = getValueByKey(firstKey + "." + i);
                        BigDecimal secValue = getValueByKey(secKey);

                        result = firstValue.multiply(secValue);
                        isFlag = true;
                    }
                    if (isFlag == false) {
                        BigDecimal firstValue = getValueByKey(firstKey);
                        BigDecimal secValue = getValueByKey(secKey);

                        result = firstValue.multiply(secValue);
                    }
                    tempKey.add(n, String.valueOf(result));
                    tempOpt.remove(n);
                } else {
                    n++;
                }
            }

            // 2. calculate "-" operator
            for (int n = 0; n < tempOpt.size(); ) {

                if (tempKey.size() <= 1) {
                    break;
                }
                String operator = tempOpt.get(n);
                isFlag = false;
                // Subtraction has its own pass before addition and runs left to right, so "a-b-c"
                // is computed as (a-b)-c.
                if ("-".equals(operator)) {
                    String firstKey = tempKey.remove(n);
                    String secKey = tempKey.remove(n);

                    int firstDatasize = mDataPool.getDataSize(firstKey);
                    int secDataSize = mDataPool.getDataSize(secKey);

                    if (firstDatasize > 0 && secDataSize > 0) {
                        BigDecimal firstValue = getValueByKey(firstKey + "." + i);
                        BigDecimal secValue = getValueByKey(secKey + "." + i);
                        result = firstValue.subtract(secValue);
                        isFlag = true;
                    } else if (firstDatasize == 0 && secDataSize > 0) {
                        BigDecimal firstValue = getValueByKey(firstKey);
                        BigDecimal secValue = getValueByKey(secKey + "." + i);

                        result = firstValue.subtract(secValue);
                        isFlag = true;
                    } else if (firstDatasize > 0 && secDataSize == 0) {
                        BigDecimal firstValue = getValueByKey(firstKey + "." + i);
                        BigDecimal secValue = getValueByKey(secKey);

                        result = firstValue.subtract(secValue);
                        isFlag = true;
                    }

                    if (isFlag == false) {
                        BigDecimal firstValue = getValueByKey(firstKey);
                        BigDecimal secValue = getValueByKey(secKey);

                        result = firstValue.subtract(secValue);
                    }
                    tempKey.add(n, String.valueOf(result));
                    tempOpt.remove(n);
                } else {
                    n++;
                }
            }

            // 3. calculate "+" operator
            for (int n = 0; n < tempOpt.size(); ) {

                if (tempKey.size() <= 1) {
                    break;
                }

                String operator = tempOpt.get(n);
                isFlag = false;

                // Addition comes last; for a well-formed expression this pass leaves one operand.
                if ("+".equals(operator)) {
                    String firstKey = tempKey.remove(n);
                    String secKey = tempKey.remove(n);

                    int firstDatasize = mDataPool.getDataSize(firstKey);
                    int secDataSize = mDataPool.getDataSize(secKey);

                    if (firstDatasize > 0 && secDataSize > 0) {
                        BigDecimal firstValue = getValueByKey(firstKey + "." + i);
                        BigDecimal secValue = getValueByKey(secKey + "." + i);

                        result = firstValue.add(secValue);
                        isFlag = true;
                    } else if (firstDatasize == 0 && secDataSize > 0) {
                        BigDecimal firstValue = getValueByKey(firstKey);
                        BigDecimal secValue = getValueByKey(secKey + "." + i);

                        result = firstValue.add(secValue);
                        isFlag = true;

                    } else if (firstDatasize > 0 && secDataSize == 0) {
                        BigDecimal firstValue = getValueByKey(firstKey + "." + i);
                        BigDecimal secValue = getValueByKey(secKey);

                        result = firstValue.add(secValue);
                        isFlag = true;

                    }
                    if (isFlag == false) {
                        BigDecimal firstValue = getValueByKey(firstKey);
                        BigDecimal secValue = getValueByKey(secKey);

                        result = firstValue.add(secValue);
                    }
                    tempKey.add(n, String.valueOf(result));
                    tempOpt.remove(n);
                } else {
                    n++;
                }
            }
            BigDecimal row2 = null;

            // The remaining operand can still be a row-backed key when the expression had no
            // operator, as in SUM(${a}): it is replaced by row i's value, so a=[1,2,3] sums to 6.
            if (tempKey.size() == 1) {
                String keyRow2 = tempKey.remove(0);
                int rowSize = mDataPool.getDataSize(keyRow2);

                if (rowSize > 0) {
                    row2 = getValueByKey(keyRow2 + "." + i);
                } else {
                    row2 = getValueByKey(keyRow2);
                }
                tempKey.add(0, String.valueOf(row2));

            }
            BigDecimal temp = new BigDecimal(0);
            // If more than one operand is left, this row contributes 0.
            if (tempKey.size() == 1) {
                temp = getValueByKey(tempKey.get(0));
            }

            sumResult.add(temp);

        }

        result = new BigDecimal(0);

        for (BigDecimal value : sumResult) {

            BigDecimal num = value;

            // A row whose value came back null is counted as 0.
            if (num == null) {

                num = new BigDecimal(0);
            }

            result = result.add(num);
        }

        return result;
    }

    /**
     * isInteger -- make sure if it is a function
     *
     * @expression
     * @return isInteger
     */
    private boolean isDouble(String expression) {

        boolean isInteger = true;
        char[] fun = expression.toCharArray();
        int left = 0;
        int right = 0;

        // The flag and bracketsCount are overwritten after every character, so only the counts
        // after the last character matter: "(a)+(b)" returns true with bracketsCount 2, and "(a"
        // returns false with 0. An empty string returns true and leaves bracketsCount as it was.
        for (char c : fun) {

            if ('(' == c) {
                left = left + 1;
            } else if (')' == c) {
                right = right + 1;
            }

            // For brackets, record the number
            if (left == right) {
                bracketsCount = left;
                isInteger = true;
            } else {
                bracketsCount = 0;
                isInteger = false;
            }
        }

        return isInteger;
    }

    /**
     * bracketsCalculator -- if there are brackets, match the corresponding brackets calculate
     *
     * @expression
     * @return newFun
     */
    private String bracketsCalculator(String expression) {
        String newFun = expression;

        int head = 0;
        int end = 0;
        while (bracketsCount > 0) {

            // Finds an innermost pair the same way bracketsSumCalculator does, including the
            // restart from index 0 when no '(' lies at or after head.
            head = newFun.indexOf('(', head);

            // Brackets match resolution
            int markHead = 0;
            int markEnd = 0;
            while (true) {

                markHead = newFun.indexOf('(', head + 1);
                markEnd = newFun.indexOf(')', head + 1);
                end = markEnd;

                if ((markHead != -1) && markHead > markEnd) {
                    break;
                }

                if (markHead == -1) {
                    break;
                }

                if (markHead != -1) {
                    head = markHead;
                }
            }

            // Looks at the three characters just before the '(' for SUM, ignoring case; headFlag
            // is clamped to 0, so a '(' near the start compares a shorter string that cannot
            // match. For "2+SUM(${a})" head is 5 and characters 2 to 4 read "SUM".
            int headFlag = head - "SUM".length();
            headFlag = headFlag < 0 ? 0 : headFlag;
            int tailFlag = head < 0 ? 0 : head;

            boolean isSum = "SUM".equalsIgnoreCase(newFun.substring(headFlag, tailFlag));

            String brackets = newFun.substring(head + 1, end);

            Calculator cal = new Calculator(this.mKey);
            // A group preceded by SUM is summed over the data rows; any other group is evaluated
            // once.
            if (isSum) {
                BigDecimal judement = cal.sum(brackets);

                // The SUM prefix is cut along with the brackets, so "2+SUM(${a})" becomes "2+"
                // followed by the total.
                String before = head == 0 ? "" : newFun.substring(0, head - "SUM".length());
                String after = newFun.length() == (end + 1) ? "" : newFun.substring(end + 1, newFun.length());
                newFun = before + judement + after;

            } else {
                //eval
                BigDecimal judement = cal.eval(brackets);
                // A negative group value ends up directly after the preceding operator, as when
                // "2*(1-5)" becomes "2*-4"; parseFunction reads that sign as part of the operand.
                String before = head == 0 ? "" : newFun.substring(0, head);
                String after = newFun.length() == (end + 1) ? "" : newFun.substring(end + 1, newFun.length());
                newFun = before + judement + after;

            }

            bracketsCount--;
        }

        return newFun;
    }

    /**
     * parseFunction -- parse function function for mOperator(operator) and mValueKey (value)
     *
     * @expression
     */
    private void parseFunction(String expression) {
        // The lists are cleared first so that tokens from an earlier call on this instance do not
        // mix in.
        mOperator.clear();
        mValueKey.clear();

        // start is the index of the first character of the current operand, and index is the
        // 1-based position of the character being read.
        int start = 0;
        int index = 0;
        char[] fun = expression.toCharArray();
        for (char item : fun) {
            index++;

            // The first character of an operand is never taken as an operator, so a sign stays
            // with its number: "3--4" gives values [3, -4] with operator [-], and "-3*2" gives
            // [-3, 2] with [*].
            if (start == (index - 1)) {
                // A one-character last operand
                if (index == fun.length && fun.length > 1) {
                    mValueKey.add(formatKey(expression.substring(start, index).trim()));
                }
                continue;
            }

            // Each operator closes the operand before it (trimmed, with any ${ } wrapper removed),
            // and the next operand starts right after it.
            switch (item) {
                case '*':
                    mOperator.add("*");
                    mValueKey.add(formatKey(expression.substring(start, index - 1).trim()));
                    start = index;
                    break;
                case '/':
                    mOperator.add("/");
                    mValueKey.add(formatKey(expression.substring(start, index - 1).trim()));
                    start = index;
                    break;
                case '+':
                    mOperator.add("+");
                    mValueKey.add(formatKey(expression.substring(start, index - 1).trim()));
                    start = index;
                    break;
                case '-':
                    mOperator.add("-");
                    mValueKey.add(formatKey(expression.substring(start, index - 1).trim()));
                    start = index;
                    break;
                default:
                    // The last one
                    if (index == fun.length) {
                        mValueKey.add(formatKey(expression.substring(start, index).trim()));
                    }
                    break;
            }

        }

        // The first one
        if (fun.length == 1) {
            // A one-character expression skips every branch above, so it is added here as is,
            // without formatKey.
            mValueKey.add(expression);
        }
    }

    /**
     * calculatorResult -- calculate result
     *
     * @return result
     */
    private BigDecimal calculatorResult() {

        BigDecimal result;

        // 1.calculate "/" and "*" operators
        for (int n = 0; n < mOperator.size(); ) {

            // Stops once a single operand remains, even if operators are left over.
            if (mValueKey.size() <= 1) {
                break;
            }

            // '*' and '/' share one left-to-right pass, so "8/2*3" is (8/2)*3 = 12, and both are
            // applied before any '-' or '+'.
            String operator = mOperator.get(n);

            if ("/".equals(operator)) {

                BigDecimal firstValue = getValueByKey(mValueKey.remove(n));
                BigDecimal secValue = getValueByKey(mValueKey.remove(n));

                // A divisor whose float value is 0 gives 0; other quotients are rounded half up to
                // 2 decimals, so 10/3 gives 3.33.
                if (secValue.floatValue() == (float) 0) {
                    result = new BigDecimal(0);
                } else {
                    result = firstValue.divide(secValue, 2, BigDecimal.ROUND_HALF_UP);
                }

                // The result replaces both operands as a string, and getValueByKey parses it again
                // when it is next used.
                mValueKey.add(n, String.valueOf(result));
                mOperator.remove(n);
            } else if ("*".equals(operator)) {
                BigDecimal firstValue = getValueByKey(mValueKey.remove(n));
                BigDecimal secValue = getValueByKey(mValueKey.remove(n));

                result = firstValue.multiply(secValue);
                mValueKey.add(n, String.valueOf(result));
                mOperator.remove(n);
            } else {
                n++;
            }
        }

        // 2. calculate "-" operator
        for (int n = 0; n < mOperator.size(); ) {

            if (mValueKey.size() <= 1) {
                break;
            }

            String operator = mOperator.get(n);

            // Subtraction runs before addition, each left to right: "1+5-2" computes 5-2 first,
            // then 1+3 = 4.
            if ("-".equals(operator)) {
                BigDecimal firstValue = getValueByKey(mValueKey.remove(n));
                BigDecimal secValue = getValueByKey(mValueKey.remove(n));

                result = firstValue.subtract(secValue);
                mValueKey.add(n, String.valueOf(result));
                mOperator.remove(n);
            } else {
                n++;
            }
        }

        // 3. calculate "+" operator
        for (int n = 0; n < mOperator.size(); ) {

            if (mValueKey.size() <= 1) {
                break;
            }

            String operator = mOperator.get(n);

            if ("+".equals(operator)) {
                BigDecimal firstValue = getValueByKey(mValueKey.remove(n));
                BigDecimal secValue = getValueByKey(mValueKey.remove(n));

                result = firstValue.add(secValue);
                mValueKey.add(n, String.valueOf(result));
                mOperator.remove(n);
            } else {
                n++;
            }
        }

        // Exactly one remaining operand is the answer; any other count, as for an empty
        // expression, gives 0.
        if (mValueKey.size() == 1) {
            result = getValueByKey(mValueKey.get(0));
        } else {
            result = new BigDecimal(0);
        }

        return result;
    }

    /**
     * getValueByKey -- get min value
     *
     * @key
     * @return result
     */
    private BigDecimal getValueByKey(String key) {

        BigDecimal result;
        // The pool is consulted first, so an operand is treated as a number only when the pool has
        // no entry for it.
        Data dataItem = mDataPool.getData(key);

        if (dataItem == null) {
            //If there is no such local min data
            try {
                result = new BigDecimal(key);

            } catch (NumberFormatException e) {
                // Text that is neither a pool entry nor a valid number, such as an unknown name,
                // counts as 0.
                result = new BigDecimal(0);
            }

        } else {
            //There is such local min data
            result = dataItem.getValue();
        }

        return result;
    }

    /**
     * formatKey -- get key
     *
     * @key
     * @return key
     */
    private String formatKey(String key) {

        boolean isKey = key.startsWith("$");

        if (!isKey) {

            return key;
        }

        // Drops the first two characters and the last one, so "${a.1}" becomes "a.1"; a '$' string
        // shorter than three characters makes substring throw.
        key = key.substring(2, key.length() - 1);

        return key;
    }

    /**
     * Appends "." and addNum to each ${...} key that already contains a dot and leaves undotted
     * keys alone, so with addNum 3, "${a.1}+${b}" becomes "${a.1.3}+${b}".
     */
    public String motifyFormulaPosition(String expression, int addNum) {
        int len = expression.length();

        int start = 0;
        while (start < expression.length()) {

            int startPosition = expression.indexOf("$", start);

            if (startPosition < 0) {
                break;
            }

            int endPosition = expression.indexOf("}", startPosition + 1);
            if (endPosition < 0) {
                break;
            }

            // substring
            start = endPosition + 1;
            String key = expression.substring(startPosition, start);
            key = formatKey(key);
            // split takes a regular expression, so the dot is escaped; a key without a dot yields
            // one part and is left unchanged.
            String[] keyFormula = key.split("\\.");
            if (keyFormula.length == 1) {
                continue;
            } else {
                key = formatKey(expression.substring(startPosition, start)) + "." + addNum;
            }
            String before = expression.substring(0, startPosition);
            String after = expression.substring(start, expression.length());
            expression = before + "${" + key + "}" + after;
            // start was set to the end of the old token, and the rebuilt token is longer by the
            // dot plus the digits of addNum, so start moves by that many to land just past it; for
            // addNum 3 that is 2.
            start += String.valueOf(addNum).length() + 1;

        }
        return expression;
    }
}
